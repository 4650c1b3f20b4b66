/*
 * Shows a system message announcing that the school's plan has changed. init lists every
 * FeatureType as a row, marking plus features as unavailable when the type is BASIC, then fills
 * the heading texts according to the purchased type. The OK button sends a request to mark the
 * message as read. If a current pupil or class is set, it clears the current selection and
 * restarts the inventory screen in a new task; otherwise it posts a sticky reload event and
 * closes. The Back key does nothing, so this screen is left through the OK button.
 */
package com.eldatro.schoolfox.ui.activities;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.google.common.util.concurrent.FutureCallback;
import com.google.gson.JsonElement;
import com.eldatro.schoolfox.R;
import com.eldatro.schoolfox.app.SchoolFoxApplication_;
import com.eldatro.schoolfox.data.entities.SystemMessages;
import com.eldatro.schoolfox.data.enums.FeatureType;
import com.eldatro.schoolfox.data.enums.PurchasedFeatureType;
import com.eldatro.schoolfox.data.events.InternetAvailableEvent;
import com.eldatro.schoolfox.data.events.ReloadInventoryEvent;
import com.eldatro.schoolfox.data.facades.RemoteFacade;
import com.eldatro.schoolfox.settings.SettingsFacade;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class ChangedPurchasedFeatureActivity extends BaseActivity {


    protected TextView tvLine1;

    protected TextView tvLine2;

    protected TextView tvClassname;

    protected TextView tvPurchasedTitle;

    protected ViewGroup vgFeatures;

    /**
     * Supplied by the "message" intent extra or the retained instance. init, onOkClick and getType
     * all dereference it, so it must be set before the layout is bound.
     */
    protected SystemMessages message;

    protected RemoteFacade remoteFacade;

    protected SettingsFacade settingsFacade;

    /**
     * Runs after ChangedPurchasedFeatureActivity_ binds the views. Rows are appended rather than
     * replaced, so a second call would add a duplicate set of feature rows.
     */
    protected void init() {
        LayoutInflater inflater = LayoutInflater.from(this);

        for (FeatureType featureType : FeatureType.values()) {
            // Inflating with the parent but without attaching gives the row correct layout params;
            // it is then attached by addView below.
            View view = inflater.inflate(R.layout.layout_available_feature, vgFeatures, false);

            ImageView ivIcon = view.findViewById(R.id.iv_icon);
            TextView tvTitle = view.findViewById(R.id.tv_title);

            // For example, a plus feature under BASIC shows the primary-coloured close-circle icon
            // with a disabled title. Under any other type it keeps its own icon with an enabled
            // title.
            if (featureType.isPlus()) {
                Drawable drawable = ResourcesCompat.getDrawable(getResources(), featureType.getDrawableResId(), null);
                Drawable drawablePlus = ResourcesCompat.getDrawable(getResources(), R.drawable.ic_close_circle, null);
                // getDrawable can return null, so the tint is applied only when the drawable was
                // found.
                if (drawablePlus != null) {
                    drawablePlus.setTint(getResources().getColor(R.color.colorPrimary));
                }
                if (getType() == PurchasedFeatureType.BASIC) {
                    drawable = drawablePlus;
                }
                ivIcon.setImageDrawable(drawable);
            } else {
                ivIcon.setImageResource(featureType.getDrawableResId());
            }

            tvTitle.setText(getString(featureType.getTitleResId()));
            tvTitle.setEnabled(!featureType.isPlus() || getType() != PurchasedFeatureType.BASIC);

            view.setTag(featureType.name());

            vgFeatures.addView(view);
        }

        tvClassname.setText(message.getSchoolName());
        // A type not covered here leaves all three text lines as the layout defines them.
        switch (getType()) {
            case BASIC:
                tvLine1.setText(R.string.your_school);
                tvLine2.setText(R.string.will_now_use_sf_basic);
                tvPurchasedTitle.setText(R.string.features_in_sf_basic);
                break;
            case PLUS:
                tvPurchasedTitle.setText(R.string.features_in_sf_plus);
                tvLine1.setText(R.string.your_school);
                tvLine2.setText(R.string.will_now_use_sf_plus);
                break;
            case DEMO:
                tvPurchasedTitle.setText(R.string.features_in_sf_plus);
                tvLine1.setText(R.string.plus_features_unlocked_for_school);
                // Line two is set only when an end date exists, formatted as two-digit day,
                // two-digit month and four-digit year in the default locale.
                if (message.getPurchasedUntil() != null) {
                    tvLine2.setText(getString(R.string.until_date, new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault()).format(message.getPurchasedUntil())));
                }
                break;
            case MAX:
                tvPurchasedTitle.setText(R.string.features_in_sf_max);
                tvLine1.setText(R.string.your_school);
                tvLine2.setText(R.string.will_now_use_sf_max);
                break;
            default:
                break;
        }
    }

    @Override
    public void onInternetAvailableEvent(InternetAvailableEvent event) {

    }

    @Override
    public void onBackPressed() {
    }

    void onOkClick() {
        // Both callbacks are empty, so navigation below goes ahead immediately and does not depend
        // on whether marking the message as read succeeds.
        remoteFacade.markSystemMessageAsRead(message.getId(), new FutureCallback<JsonElement>() {
            @Override
            public void onSuccess(JsonElement result) {

            }

            @Override
            public void onFailure(Throwable t) {

            }
        });
        // True when either id is non-empty.
        boolean hasCurrent = !TextUtils.isEmpty(settingsFacade.getCurrentPupilId()) || !TextUtils.isEmpty(settingsFacade.getCurrentClassId());
        if (hasCurrent) {
            settingsFacade.setCurrentClassId("");
            settingsFacade.setCurrentPupilId("");
            settingsFacade.setCurrentInventoryId("");
            // The ids are cleared first, and the flags then replace the whole task with a fresh
            // inventory screen.
            InventoryActivity_.intent(this).flags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK).start();
        } else {
            // Posting it as sticky lets a subscriber that registers after this point still receive
            // the reload request.
            SchoolFoxApplication_.getEventBus().postSticky(new ReloadInventoryEvent());
            finish();
        }
    }

    protected PurchasedFeatureType getType() {
        // This mapping is recomputed on every call; init calls it for each feature row and again
        // for the switch.
        return PurchasedFeatureType.get(message.getPurchasedFeature());
    }
}
