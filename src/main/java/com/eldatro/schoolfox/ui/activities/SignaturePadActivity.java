/*
 * Lets the user draw a signature, saves it as an image for a message, and finishes with RESULT_OK;
 * the home button finishes with RESULT_CANCELED. init() attaches the pad listener, which shows or
 * hides the prompt and invalidates the menu so onCreateOptionsMenu can toggle the clear item.
 * Confirming done opens a yes/no dialog whose positive branch tracks the event and calls
 * saveSignatureAndFinish. That method writes the image from getSignatureBitmap under messageId.
 */
package com.eldatro.schoolfox.ui.activities;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.RectF;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import com.github.gcacace.signaturepad.views.SignaturePad;
import com.eldatro.schoolfox.R;
import com.eldatro.schoolfox.tracking.TrackingEvent;
import com.eldatro.schoolfox.utils.DialogUtils;
import com.eldatro.schoolfox.utils.FileUtils;

public class SignaturePadActivity extends ToolbarActivity {

    /**
     * signaturePad and tvSignMessage must be bound before init(), which uses both.
     */
    protected SignaturePad signaturePad;
    protected TextView tvSignMessage;
    /**
     * Identifies the message the signature belongs to; it is passed unchanged to FileUtils as the
     * save key.
     */
    protected String messageId;

    protected void init() {

        signaturePad.setOnSignedListener(new SignaturePad.OnSignedListener() {
            @Override
            public void onStartSigning() {
                tvSignMessage.setVisibility(View.GONE);
            }

            @Override
            public void onSigned() {
                // Rebuilds the menu so the clear item appears once strokes exist.
                invalidateOptionsMenu();
            }

            @Override
            public void onClear() {
                invalidateOptionsMenu();
                tvSignMessage.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    protected void onToolbarCreated(ActionBar actionBar) {
        super.onToolbarCreated(actionBar);
        actionBar.setTitle("");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_signature_pad, menu);
        // Clear shows only when the pad has strokes; the sign and clear callbacks invalidate the
        // menu so this check runs again.
        menu.findItem(R.id.action_clear).setVisible(!signaturePad.isEmpty());
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                setResult(Activity.RESULT_CANCELED);
                finish();
                return true;
            case R.id.action_clear:
                signaturePad.clear();
                return true;
            case R.id.action_done:
                // With an empty pad, done does nothing but still consumes the click.
                if (!signaturePad.isEmpty()) {
                    DialogUtils.createAndShowDialog(this, getString(R.string.msg_sign_dialog_title),
                            getString(R.string.msg_sign_dialog_text),
                            new DialogUtils.YesNoListener() {
                                @Override
                                public boolean onPositiveButtonClick() {
                                    getTrackingClient().trackEvent(TrackingEvent.Action.SIGN_MESSAGE);
                                    saveSignatureAndFinish();
                                    return true;
                                }

                                @Override
                                public boolean onNegativeButtonClick() {
                                    return false;
                                }
                            });
                }
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    protected void saveSignatureAndFinish() {
        // Fixed order: show progress, write the file, hide progress, set RESULT_OK, then finish.
        DialogUtils.showProgressDialog(getSupportFragmentManager());
        FileUtils.saveSignatureMessage(this, messageId, getSignatureBitmap());
        DialogUtils.hideProgressDialog(getSupportFragmentManager());
        setResult(Activity.RESULT_OK);
        finish();
    }

    protected Bitmap getSignatureBitmap() {
        // The output is always 100×50 ARGB_8888 on white, so the saved size does not depend on the
        // pad's size.
        Bitmap returnedBitmap = Bitmap.createBitmap(100, 50, Bitmap.Config.ARGB_8888);
        returnedBitmap.eraseColor(Color.WHITE);

        Bitmap bitmap = signaturePad.getTransparentSignatureBitmap();
        RectF src = new RectF();
        RectF dst = new RectF();
        dst.set(0, 0, returnedBitmap.getWidth(), returnedBitmap.getHeight());

        Matrix m = new Matrix();

        Canvas c = new Canvas(returnedBitmap);
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Decodes the watermark at its raw pixel size, with no density scaling or dithering, so
        // src matches its real dimensions.
        options.inScaled = false;
        options.inDither = false;
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        Bitmap watermark = BitmapFactory.decodeResource(getResources(), R.drawable.ic_watermark, options);
        src.set(0, 0, watermark.getWidth(), watermark.getHeight());
        // FILL stretches the watermark over the full 100×50 and ignores its aspect ratio.
        m.setRectToRect(src, dst, Matrix.ScaleToFit.FILL);
        // SRC_IN keeps the watermark's alpha but replaces its colour with the fixed tint; p keeps
        // this filter, so the signature drawn later gets the same tint.
        p.setColorFilter(new PorterDuffColorFilter(Color.parseColor("#5f6e78"), PorterDuff.Mode.SRC_IN));
        c.drawBitmap(watermark, m, p);
        // Safe to free once drawn, because the canvas has already copied its pixels into
        // returnedBitmap.
        watermark.recycle();

        src.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
        // CENTER keeps the aspect ratio: a 1000×300 signature scales by min(100/1000, 50/300) =
        // 0.1 to 100×30, centred with 10 px above and below.
        m.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);
        c.drawBitmap(bitmap, m, p);

        return returnedBitmap;
    }

}
