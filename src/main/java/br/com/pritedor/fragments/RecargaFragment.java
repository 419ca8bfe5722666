/*
 * Shows a button that opens a top-up web address through ACTION_VIEW. It picks one of two
 * addresses depending on whether a given package has a launch intent, and logs a select-content
 * analytics event before opening it. Once the view exists, acertarBottom pads the bottom container
 * by the system navigation bar height.
 */
package br.com.pritedor.fragments;

import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import br.com.pritedor.activity.R;

import com.google.firebase.analytics.FirebaseAnalytics;

public class RecargaFragment extends Fragment {

    Button btnRecarregar;
    FrameLayout layoutBottom;
    String TAG = "RecargaFragment";
    private FirebaseAnalytics mFirebaseAnalytics;

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_recarga, container, false);

        btnRecarregar = view.findViewById(R.id.btnRecarregar);

        layoutBottom = view.findViewById(R.id.layout_bottom);


        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The analytics instance is obtained here, after the view exists, and is only used by the
        // click handler below.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getContext());


        btnRecarregar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String url;
                Intent launchIntent;
                Bundle bundle = new Bundle();

                Intent recargaIntent = new Intent(Intent.ACTION_VIEW)
                        .setPackage("com.recarga.recarga");

                // getLaunchIntentForPackage returns null when the package is not installed or has
                // no launcher activity, and that decides which address and item id are used.
                launchIntent = getActivity().getPackageManager().getLaunchIntentForPackage("com.recarga.recarga");

                if (launchIntent != null) {
                    url = "https://recargapay.com.br/transport?discount_coupon=exemplo001&utm_source=MobileApp&utm_medium=copy&utm_campaign=RAF&kid=23xRAFNEW_copy_3_11_R_exemplo001_c_su_11_R_20191225";
                    bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "abriu site recargapay");
                }else{
                    url = "http://recargapay.com.br/r/exemplo001-J7";
                    bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "abriu app recargapay");
                }

                // The content type is the same in both branches; only the item id tells the two
                // cases apart in the logged event.
                bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "recarga");
                mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);

                // Create intent to known web site
                Intent myIntent = new Intent(Intent.ACTION_VIEW);
                myIntent.setData(Uri.parse(url));
                startActivity(myIntent);
            }

        });

        // sem o ajuste do tamanho do layout_bottom fica tampado pela barra de navegação do sistema
        acertarBottom();
    }

    /**
     * Looks up the platform dimension "navigation_bar_height" by name. getIdentifier returns 0
     * when it is absent, and then the padding stays 0. For example, a 48dp value on a density-3
     * screen gives 144 px.
     */
    public void acertarBottom(){

        Resources resources = getResources();

        int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");

        int bottomPadding = 0;

        if(resourceId > 0) {

            bottomPadding = resources.getDimensionPixelSize(resourceId);

        }

        Log.d(TAG, "onViewCreated: SDK " + Build.VERSION.SDK_INT);

        // The start, top and end padding are set to 0 here, so only the bottom keeps any inset.
        layoutBottom.setPaddingRelative(0,0,0, bottomPadding);
    }

}
