/*
 * Binds views from a layout to the fields of WaitingDriverDetailActivity and routes taps on seven
 * views to the activity's single onViewClicked handler. The constructor looks up each view by id
 * under a root view, casts it and stores it in the activity. For clickable views it also attaches
 * a debouncing listener and keeps the view in a private field. unbind reverses this exactly once:
 * it nulls every activity field, detaches each listener and drops the kept views, so the binding
 * cannot be reused afterwards.
 */
package com.dorlaria.ydx.passenger.beta.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorlaria.ydx.passenger.beta.R;
import com.dorlaria.ydx.passenger.beta.other.SlidingUpPanelLayout.SlidingUpPanelLayout;
import com.dorlaria.ydx.passenger.beta.view.StarBar;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Keeps the activity and the seven clickable views because unbind needs them again to clear fields
 * and remove listeners.
 */
public class WaitingDriverDetailActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind uses null to mean the bindings are already
     * cleared.
     */
    private WaitingDriverDetailActivity target;

    /**
     * Three of these views (call driver, contact person, location) get no activity field, so these
     * fields are the only way to reach them when detaching their listeners.
     */
    private View tvMoreServiceView;
    private View imgSafeView;
    private View ivTopView;
    private View imgChatView;
    private View imgCallDriverView;
    private View tvContactPersonView;
    private View imgLocationView;

    @UiThread
    public WaitingDriverDetailActivity_ViewBinding(WaitingDriverDetailActivity target) {
        // Uses the window's decor view as the root, so lookups search the whole window; the layout
        // must already be set on the activity, or the first required lookup throws.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WaitingDriverDetailActivity_ViewBinding(final WaitingDriverDetailActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType looks up the id under source and casts it, throwing if the view
        // is absent or of another type; the quoted text only names the field in that error
        // message.
        target.tvOrderPrice = Utils.findRequiredViewAsType(source, R.id.tv_order_price, "field 'tvOrderPrice'", TextView.class);
        target.tvOrderCard = Utils.findRequiredViewAsType(source, R.id.tv_order_card, "field 'tvOrderCard'", TextView.class);
        target.tvOrderCardS = Utils.findRequiredViewAsType(source, R.id.tv_order_card_s, "field 'tvOrderCardS'", TextView.class);
        target.tvPayWay = Utils.findRequiredViewAsType(source, R.id.tv_pay_way, "field 'tvPayWay'", TextView.class);
        target.orderUseType = Utils.findRequiredViewAsType(source, R.id.order_use_type, "field 'orderUseType'", TextView.class);
        target.tvOrderStart = Utils.findRequiredViewAsType(source, R.id.tv_order_start, "field 'tvOrderStart'", TextView.class);
        target.tvStart = Utils.findRequiredViewAsType(source, R.id.tv_start, "field 'tvStart'", TextView.class);
        target.tvEnd = Utils.findRequiredViewAsType(source, R.id.tv_end, "field 'tvEnd'", TextView.class);
        target.tvOrderExtracharge = Utils.findRequiredViewAsType(source, R.id.tv_order_extracharge, "field 'tvOrderExtracharge'", TextView.class);
        // The field name and the id differ here; the id tv_order_num decides which view is bound,
        // while the message names the field.
        target.tvtvOrderNumEnd = Utils.findRequiredViewAsType(source, R.id.tv_order_num, "field 'tvtvOrderNumEnd'", TextView.class);
        target.tvOrderTime = Utils.findRequiredViewAsType(source, R.id.tv_order_time, "field 'tvOrderTime'", TextView.class);
        target.llCallPass = Utils.findRequiredViewAsType(source, R.id.ll_call_pass, "field 'llCallPass'", LinearLayout.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
        target.slidingLayout = Utils.findRequiredViewAsType(source, R.id.sliding_layout, "field 'slidingLayout'", SlidingUpPanelLayout.class);
        target.rlEvaluate = Utils.findRequiredViewAsType(source, R.id.rl_evaluate, "field 'rlEvaluate'", RelativeLayout.class);
        target.starBar = Utils.findRequiredViewAsType(source, R.id.starBar, "field 'starBar'", StarBar.class);
        // This single local is reused for every clickable lookup, and each result is copied to its
        // own field before the local is overwritten.
        View view;
        // The view is looked up once without a cast so the same instance can be cast into
        // tvCancel, kept for unbind and given the listener.
        view = Utils.findRequiredView(source, R.id.tv_more_service, "field 'tvCancel' and method 'onViewClicked'");
        target.tvCancel = Utils.castView(view, R.id.tv_more_service, "field 'tvCancel'", TextView.class);
        tvMoreServiceView = view;
        // The debouncing listener ignores a click that arrives before the re-enable from an
        // earlier click has run on the main thread; within ButterKnife that flag is shared, so two
        // quick taps on different bound views also yield one call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All seven listeners call the same method with the tapped view, so onViewClicked
                // has to tell them apart by the view's id.
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_safe, "field 'imgSafe' and method 'onViewClicked'");
        target.imgSafe = Utils.castView(view, R.id.img_safe, "field 'imgSafe'", ImageView.class);
        imgSafeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_top, "field 'ivTop' and method 'onViewClicked'");
        target.ivTop = Utils.castView(view, R.id.iv_top, "field 'ivTop'", ImageView.class);
        ivTopView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Plain lookups can come between click bindings; order only matters in that each id must
        // exist, since every lookup here is required.
        target.ll_show = Utils.findRequiredViewAsType(source, R.id.ll_show, "field 'll_show'", ScrollView.class);
        target.tvShow = Utils.findRequiredViewAsType(source, R.id.tv_show, "field 'tvShow'", TextView.class);
        target.tv_flight_no = Utils.findRequiredViewAsType(source, R.id.tv_flight_no, "field 'tv_flight_no'", TextView.class);
        target.tvOrderState = Utils.findRequiredViewAsType(source, R.id.tv_order_state, "field 'tvOrderState'", TextView.class);
        target.tvOrderStateF = Utils.findRequiredViewAsType(source, R.id.tv_order_state_f, "field 'tvOrderStateF'", TextView.class);
        target.tvOrderStateS = Utils.findRequiredViewAsType(source, R.id.tv_order_state_s, "field 'tvOrderStateS'", TextView.class);
        target.tvShowTime = Utils.findRequiredViewAsType(source, R.id.tv_show_time, "field 'tvShowTime'", TextView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.imgDriverHead = Utils.findRequiredViewAsType(source, R.id.img_driver_head, "field 'imgDriverHead'", CircleImageView.class);
        target.tvDriverName = Utils.findRequiredViewAsType(source, R.id.tv_driver_name, "field 'tvDriverName'", TextView.class);
        target.tvDriverPlate = Utils.findRequiredViewAsType(source, R.id.tv_driver_plate, "field 'tvDriverPlate'", TextView.class);
        target.tvDriverCarName = Utils.findRequiredViewAsType(source, R.id.tv_driver_car_name, "field 'tvDriverCarName'", TextView.class);
        target.fl_map = Utils.findRequiredViewAsType(source, R.id.fl_map, "field 'fl_map'", FrameLayout.class);
        view = Utils.findRequiredView(source, R.id.img_chat, "field 'img_chat' and method 'onViewClicked'");
        target.img_chat = Utils.castView(view, R.id.img_chat, "field 'img_chat'", ImageView.class);
        imgChatView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.fl_driver_detail = Utils.findRequiredViewAsType(source, R.id.fl_driver_detail, "field 'fl_driver_detail'", FrameLayout.class);
        target.ll_new_extra = Utils.findRequiredViewAsType(source, R.id.ll_new_extra, "field 'll_new_extra'", LinearLayout.class);
        target.rl_old_extra = Utils.findRequiredViewAsType(source, R.id.rl_old_extra, "field 'rl_old_extra'", RelativeLayout.class);
        target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
        // This view is bound only for its click; no activity field receives it, but a missing id
        // still throws because the lookup is required.
        view = Utils.findRequiredView(source, R.id.img_call_driver, "method 'onViewClicked'");
        imgCallDriverView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Same pattern as the call-driver view: the click is bound, no field is set, and the view
        // is kept only so unbind can clear its listener.
        view = Utils.findRequiredView(source, R.id.tv_contact_person, "method 'onViewClicked'");
        tvContactPersonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Last click binding; after this point all seven private view fields are non-null until
        // unbind.
        view = Utils.findRequiredView(source, R.id.img_location, "method 'onViewClicked'");
        imgLocationView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    /**
     * Must be called at most once; a second call throws instead of silently doing nothing.
     */
    @Override
    @CallSuper
    public void unbind() {
        WaitingDriverDetailActivity target = this.target;
        // This check is the only guard, so callers that may unbind twice must track whether they
        // already have.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the other fields means that even if a later step threw, a retry
        // would fail at the check above and not repeat partial work.
        this.target = null;

        // Nulling each field set in the constructor stops the activity from holding views from a
        // released layout; any field added to the constructor needs a matching line here.
        target.tvOrderPrice = null;
        target.tvOrderCard = null;
        target.tvOrderCardS = null;
        target.tvPayWay = null;
        target.orderUseType = null;
        target.tvOrderStart = null;
        target.tvStart = null;
        target.tvEnd = null;
        target.tvOrderExtracharge = null;
        target.tvtvOrderNumEnd = null;
        target.tvOrderTime = null;
        target.llCallPass = null;
        target.tvName = null;
        target.tvPhone = null;
        target.slidingLayout = null;
        target.rlEvaluate = null;
        target.starBar = null;
        target.tvCancel = null;
        target.imgSafe = null;
        target.ivTop = null;
        target.ll_show = null;
        target.tvShow = null;
        target.tv_flight_no = null;
        target.tvOrderState = null;
        target.tvOrderStateF = null;
        target.tvOrderStateS = null;
        target.tvShowTime = null;
        target.tvTitle = null;
        target.imgDriverHead = null;
        target.tvDriverName = null;
        target.tvDriverPlate = null;
        target.tvDriverCarName = null;
        target.fl_map = null;
        target.img_chat = null;
        target.fl_driver_detail = null;
        target.ll_new_extra = null;
        target.rl_old_extra = null;
        target.imgBack = null;

        // Removing the listeners matters because each anonymous listener captures target, so a
        // view that outlives the activity would otherwise still keep the activity reachable.
        tvMoreServiceView.setOnClickListener(null);
        tvMoreServiceView = null;
        imgSafeView.setOnClickListener(null);
        imgSafeView = null;
        ivTopView.setOnClickListener(null);
        ivTopView = null;
        imgChatView.setOnClickListener(null);
        imgChatView = null;
        imgCallDriverView.setOnClickListener(null);
        imgCallDriverView = null;
        tvContactPersonView.setOnClickListener(null);
        tvContactPersonView = null;
        // The private view references are dropped last, after their listeners are cleared, since
        // they are the only handle on the three views that have no activity field.
        imgLocationView.setOnClickListener(null);
        imgLocationView = null;
    }
}
