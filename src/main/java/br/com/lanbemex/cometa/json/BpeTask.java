/*
 * Turns a string into a 500 by 500 QR code bitmap on a background thread and hands it to an
 * AsyncResponseBpe callback on the UI thread. onPreExecute shows a progress dialog that cannot be
 * cancelled. doInBackground encodes the string and paints black and white pixels. onPostExecute
 * dismisses the dialog and either calls back or shows an error toast. Any failure produces a null
 * bitmap, which leads to the toast.
 */
package br.com.lanbemex.cometa.json;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;
import android.widget.Toast;

import br.com.lanbemex.cometa.interfaces.AsyncResponseBpe;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

/**
 * Thread para geracao de QR Code.
 */
public class BpeTask extends AsyncTask<Void, Void, Bitmap> {

    /**
     * Created in onPreExecute and dismissed in onPostExecute, so the task must be started through
     * execute for the dialog to exist.
     */
    private ProgressDialog progressDialog;
    private Context context;
    private AsyncResponseBpe asyncResponseBpe;
    private String codigoQrCode;

    public BpeTask(Context context, AsyncResponseBpe asyncResponseBpe, String codigoQrCode) {
        this.context = context;
        this.asyncResponseBpe = asyncResponseBpe;
        this.codigoQrCode = codigoQrCode;
    }

    @Override
    protected Bitmap doInBackground(Void... params) {

        BitMatrix result = null;

        try {

            result = new MultiFormatWriter().encode(codigoQrCode, BarcodeFormat.QR_CODE, 500, 500, null);

        } catch (IllegalArgumentException iae) {

            // The encoder rejected its arguments. Returning null sends onPostExecute to the error
            // toast.
            return null;

        } catch (WriterException e) {

            // After a WriterException the result stays null, and the check below returns null.
            e.printStackTrace();
        }

        if (result == null) {
            return null;
        }

        int w = result.getWidth();
        int h = result.getHeight();

        // Holds one int per module in row-major order at index y * w + x. For example, with w =
        // 500 the module at x 3, y 2 goes to index 1003.
        int[] pixels = new int[w * h];

        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++){
                pixels[y * w + x] = result.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }

        // ARGB_4444 uses two bytes per pixel, half of ARGB_8888, and can hold pure black and pure
        // white exactly.
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_4444);
        bitmap.setPixels(pixels, 0, 500, 0, 0, w, h);

        return bitmap;
    }

    @Override
    protected void onPreExecute() {

        progressDialog = ProgressDialog.show(context, "Aguarde", "Gerando QR Code...", true, false);
    }

    @Override
    protected void onPostExecute(Bitmap result) {

        progressDialog.dismiss();
        // A null bitmap skips the callback and shows the error message.
        if (result != null) {

            try {

                // If the callback throws, the exception is caught here and reported with the same
                // toast as a failed encode.
                asyncResponseBpe.responseBpe(result);

            } catch (Exception exception) {
                exception.printStackTrace();
                Toast.makeText(context, "Ocorreu um erro na geracao do QR Code! " +
                        "\nTente novamente.", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(context, "Ocorreu um erro na geracao do QR Code! " +
                    "\nTente novamente.", Toast.LENGTH_SHORT).show();
        }
    }

}
