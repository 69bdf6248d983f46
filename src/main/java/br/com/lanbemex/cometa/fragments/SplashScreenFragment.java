package br.com.lanbemex.cometa.fragments;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import br.com.lanbemex.cometa.R;
import br.com.lanbemex.cometa.interfaces.AsyncResponseSplashScreen;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Runs the splash animation, then after 2000 ms asks the host to close the splash with hasSession
 * false.
 */
public class SplashScreenFragment extends Fragment {


    private AsyncResponseSplashScreen listener;
    private Timer timer;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity must implement AsyncResponseSplashScreen, or this cast fails.
        listener = (AsyncResponseSplashScreen) getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_splash_screen,
                container, false);
        super.onCreate(savedInstanceState);

        TextView teste = (TextView) view.findViewById(R.id.splash_teste);
        teste.startAnimation(AnimationUtils.loadAnimation(this.getActivity(), R.anim.move));
        // TimerTask runs on a background thread, so the listener call is posted back to the UI
        // thread. The timer ends with the view (onDestroyView).
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        listener.fecharSplashScreen(false);

                    }
                });
            }
        }, 2000);

        return view;
    }

    /**
     * A splash that is left before the timer fires (another screen, a new activity) closes nothing.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        timer.cancel();
    }

    /**
     * Left empty with no super call, so nothing is written to the bundle.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
    }
}
