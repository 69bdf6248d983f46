/*
 * Callback that hands a Bitmap result to the implementer through responseBpe.
 */
package br.com.lanbemex.cometa.interfaces;

import android.graphics.Bitmap;

public interface AsyncResponseBpe {
  
	void responseBpe(Bitmap bitmap);

}
