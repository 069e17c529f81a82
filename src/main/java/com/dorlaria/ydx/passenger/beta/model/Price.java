/*
 * Holds a price result: one order-level price pair and a list of per-journey price pairs, each
 * pair made of an original and a promoted price. The two nested classes have the same two String
 * fields but are separate types. Because the prices are text, callers must parse them before doing
 * arithmetic.
 */
package com.dorlaria.ydx.passenger.beta.model;

import java.util.List;

public class Price {

	private OrderPriceBean orderPrice;
	/**
	 * Null until setJourneyPriceList runs. The getter returns this same list, so edits to it
	 * change this object.
	 */
	private List<JourneyPriceListBean> journeyPriceList;

	public OrderPriceBean getOrderPrice() {
		return orderPrice;
	}

	public void setOrderPrice(OrderPriceBean orderPrice) {
		this.orderPrice = orderPrice;
	}

	public List<JourneyPriceListBean> getJourneyPriceList() {
		return journeyPriceList;
	}

	public void setJourneyPriceList(List<JourneyPriceListBean> journeyPriceList) {
		this.journeyPriceList = journeyPriceList;
	}

	public static class OrderPriceBean {

		private String originalPrice;
		private String promotedPrice;

		public String getOriginalPrice() {
			return originalPrice;
		}

		public void setOriginalPrice(String originalPrice) {
			this.originalPrice = originalPrice;
		}

		public String getPromotedPrice() {
			return promotedPrice;
		}

		public void setPromotedPrice(String promotedPrice) {
			this.promotedPrice = promotedPrice;
		}
	}

	public static class JourneyPriceListBean {

		private String originalPrice;
		private String promotedPrice;

		public String getOriginalPrice() {
			return originalPrice;
		}

		public void setOriginalPrice(String originalPrice) {
			this.originalPrice = originalPrice;
		}

		public String getPromotedPrice() {
			return promotedPrice;
		}

		public void setPromotedPrice(String promotedPrice) {
			this.promotedPrice = promotedPrice;
		}
	}
}
