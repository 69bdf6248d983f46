package br.com.lanbemex.cometa.activities;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import br.com.lanbemex.cometa.Jornada;
import br.com.lanbemex.cometa.R;
import br.com.lanbemex.cometa.fragments.ComprarPassagensFragment;

/**
 * The start command (README): the stand-in backend, then the launcher activity that the manifest
 * names, as Android starts it; the splash gives way to the purchase screen, whose picture is
 * written to target/tela-inicial.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class IniciarAppTest extends Jornada {

    @Test
    public void abreNaTelaDeCompraDePassagens() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity activity = Robolectric.buildActivity(
                Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class), launcher)
                .setup().get();

        esperaSplash(activity);
        assertTrue(activity.getFragmentManager().findFragmentById(R.id.content_frame) instanceof ComprarPassagensFragment);

        View tela = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(tela.getWidth(), tela.getHeight(), Bitmap.Config.ARGB_8888);
        tela.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(new File("target/tela-inicial.png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** Resumed with the trips extra and nobody logged in, it stays on the purchase screen. */
    @Test
    public void extraDeViagensSemClienteNaoAbreAsViagens() throws Exception {
        app = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("minhasViagens", true)).setup();
        esperaSplash(app.get());
        app.pause().resume();
        espera();
        assertTrue(app.get().getFragmentManager().findFragmentById(R.id.content_frame) instanceof ComprarPassagensFragment);
    }
}
