package br.com.lanbemex.cometa.activities;

import static org.junit.Assert.assertEquals;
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
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import br.com.lanbemex.cometa.Jornada;
import br.com.lanbemex.cometa.R;
import br.com.lanbemex.cometa.fragments.ComprarPassagensFragment;
import br.com.lanbemex.cometa.fragments.SplashScreenFragment;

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

    /** A splash left (here for a drawer entry) before its 2 s leaves no timer behind to end the app. */
    @Test
    public void deixarOSplashAntesDeFecharNaoDerrubaOApp() throws Exception {
        abreApp(); // the first start loads everything; the next one shows its splash at once
        List<Throwable> falhas = new ArrayList<>();
        Thread.UncaughtExceptionHandler anterior = Thread.getDefaultUncaughtExceptionHandler();
        // As on Android, an exception that escapes any thread ends the app.
        Thread.setDefaultUncaughtExceptionHandler((thread, falha) -> falhas.add(falha));
        try {
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            assertTrue(main.getFragmentManager().findFragmentById(R.id.content_frame) instanceof SplashScreenFragment);
            menu(main, "Comprar Passagens");
            Thread.sleep(2500);
            espera();
            assertEquals(Collections.emptyList(), falhas);
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(anterior);
        }
    }
}
