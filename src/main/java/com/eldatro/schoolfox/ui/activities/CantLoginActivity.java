/*
 * Provides the help screen for users who cannot sign in. It offers underlined links to a help
 * center and a support email address, plus two rows that open the resend flow, either for a
 * password reset or for email confirmation. CantLoginActivity_ fills in the view fields and the
 * email field, then calls init once the layout is set. Back navigation closes the screen with its
 * own slide animation.
 */
package com.eldatro.schoolfox.ui.activities;

import android.graphics.Paint;
import android.os.Bundle;
import android.widget.LinearLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import com.eldatro.schoolfox.R;
import com.eldatro.schoolfox.data.SafeClickListener;
import com.eldatro.schoolfox.data.facades.RemoteFacade;
import com.eldatro.schoolfox.utils.IntentUtils;

public class CantLoginActivity extends BaseNonAuthorizedUserActivity {

    RemoteFacade remoteFacade;

    /**
     * Filled from the "email" intent extra or from the retained instance. It is passed unchanged
     * to both resend flows and may be null when no extra was supplied.
     */
    String email;

    AppCompatTextView tvHelpCenter;

    AppCompatTextView tvEmail;

    LinearLayout vgForgotPassword;

    LinearLayout vgConfirmEmail;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.enter, R.anim.exit);
    }

    /**
     * Needs all four view fields to be set first, because it dereferences every one of them.
     * CantLoginActivity_.onViewChanged assigns them and only then calls this method.
     */
    void init() {
        // OR-ing the flag adds underlining while keeping whatever paint flags the view already
        // had.
        tvHelpCenter.setPaintFlags(tvHelpCenter.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        tvEmail.setPaintFlags(tvEmail.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        tvHelpCenter.setOnClickListener(new SafeClickListener() {
            @Override
            public void onClick() {
                // Any exception from building or launching the intent, such as no installed app
                // being able to handle it, is dropped, so the tap simply does nothing.
                try {
                    startActivity(IntentUtils.getHelpCenter(CantLoginActivity.this, R.string.help_center_de, R.string.help_center_en));
                } catch (Exception ignore) {
                }
            }
        });

        tvEmail.setOnClickListener(new SafeClickListener() {
            @Override
            public void onClick() {
                try {
                    startActivity(IntentUtils.getSupportEmail());
                } catch (Exception ignore) {
                }
            }
        });


        vgForgotPassword.setOnClickListener(new SafeClickListener() {
            @Override
            public void onClick() {
                // The resend screen receives the mode as the enum constant's name string, PASSWORD
                // here and EMAIL below, along with the same email value.
                ResendEmailPasswordActivity_.intent(CantLoginActivity.this).type(ResendEmailPasswordActivity.Type.PASSWORD.name()).email(email).start();
            }
        });

        vgConfirmEmail.setOnClickListener(new SafeClickListener() {
            @Override
            public void onClick() {
                ResendEmailPasswordActivity_.intent(CantLoginActivity.this).type(ResendEmailPasswordActivity.Type.EMAIL.name()).email(email).start();
            }
        });

    }

    @Override
    protected void onToolbarCreated(ActionBar actionBar) {
        super.onToolbarCreated(actionBar);

        actionBar.setTitle("");
        Toolbar toolbar = findViewById(R.id.nc_toolbar);
        // The toolbar arrow goes through onBackPressed, so both exit paths use the same closing
        // animation.
        toolbar.setNavigationOnClickListener(view -> onBackPressed());
    }

    @Override
    public void onBackPressed() {
        finish();
        // This must come right after finish so that the custom animation replaces the default
        // transition for this close.
        overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
    }
}
