/*
 * Groups rating tags into five lists, ratingTags1 to ratingTags5, all holding the same
 * RatingTags1Bean type. The class only stores and returns the list references it is given. Each
 * list is null until its setter runs and shares changes with the caller's list.
 */
package com.dorlaria.ydx.passenger.beta.model;

import java.util.List;

public class RatingTagsBean {

	private List<RatingTags1Bean> ratingTags1;
	private List<RatingTags1Bean> ratingTags2;
	private List<RatingTags1Bean> ratingTags3;
	private List<RatingTags1Bean> ratingTags4;
	private List<RatingTags1Bean> ratingTags5;

	public List<RatingTags1Bean> getRatingTags1() {
		return ratingTags1;
	}

	public void setRatingTags1(List<RatingTags1Bean> ratingTags1) {
		this.ratingTags1 = ratingTags1;
	}

	public List<RatingTags1Bean> getRatingTags2() {
		return ratingTags2;
	}

	public void setRatingTags2(List<RatingTags1Bean> ratingTags2) {
		this.ratingTags2 = ratingTags2;
	}

	public List<RatingTags1Bean> getRatingTags3() {
		return ratingTags3;
	}

	public void setRatingTags3(List<RatingTags1Bean> ratingTags3) {
		this.ratingTags3 = ratingTags3;
	}

	public List<RatingTags1Bean> getRatingTags4() {
		return ratingTags4;
	}

	public void setRatingTags4(List<RatingTags1Bean> ratingTags4) {
		this.ratingTags4 = ratingTags4;
	}

	public List<RatingTags1Bean> getRatingTags5() {
		return ratingTags5;
	}

	public void setRatingTags5(List<RatingTags1Bean> ratingTags5) {
		this.ratingTags5 = ratingTags5;
	}

	/**
	 * One tag, with an int id, a tag name, an int tagValue and an int tagStar. Although named
	 * after the first list, it is the element type of all five lists, so a change to this class
	 * affects every group.
	 */
	public static class RatingTags1Bean{
		private int id;
		private String tagName;
		private int tagValue;
		private int tagStar;

		public int getId() {
			return id;
		}

		public void setId(int id) {
			this.id = id;
		}

		public String getTagName() {
			return tagName;
		}

		public void setTagName(String tagName) {
			this.tagName = tagName;
		}

		public int getTagValue() {
			return tagValue;
		}

		public void setTagValue(int tagValue) {
			this.tagValue = tagValue;
		}

		public int getTagStar() {
			return tagStar;
		}

		public void setTagStar(int tagStar) {
			this.tagStar = tagStar;
		}
	}
}
