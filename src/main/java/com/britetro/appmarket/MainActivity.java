/*
 * Shows a horizontal list of programs fetched as a JSON array with Volley and reacts to taps
 * either by opening a store page or by downloading through DownloadTask. onCreate queues a GET
 * request, and its success listener turns each array element into a ProgItem built from eight
 * string fields. setProgList then builds the adapter and requests runtime and install permissions.
 * Taps arrive in onProgramItemClick, which reads from the adapter created in setProgList, so the
 * list must have loaded before any item can be clicked.
 */
package com.britetro.appmarket;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import u2beu1d54u5d9u2c8u2bbu2bf.u2cbu1d4eu5d9u2bbu2cfu1d4e.ufe73u2bbu2cau2c6u1d4eu2ca.ufe76u2cbu2cbufe76u1d35.u2cbu2cbu1d4eu2c8u2c8u2c6.u2bcu1d35u640u2bdu2bcu2d1.StringDecoder;

import u640u5d9u2bfu2cbu640u1d4e.u2beu1427u1d35u2bbu2bcu2071.u2d1u2ceu2c8u2cfu1d62u1d4e.ufe73u2cbu2bdu2bcu2cfu1d62.u1d54u1d35ufe73u2071u674u5d9.u2c6u2d1u5d9u5d9u5d9u5d9.StringCipher;

public class MainActivity extends AppCompatActivity  implements ProgAdapter.ProgItemClickListener {


    /**
     * Three decoded permission names, always requested together under request code 1.
     */
    private final String perm[] = {StringCipher.unscramble("ScKit-31d5b72b1505b40e2ad6788c631c634df1aa4465cbe30fd6acbbca25ff2b3b17","ScKit-ed31d6ac059da04b") ,
            StringCipher.unscramble("ScKit-31d5b72b1505b40e2ad6788c631c634dd6bbef9b1200a6675d765331dcf756a5d88e156ca1d41898484d91d23902660f","ScKit-ed31d6ac059da04b"),
            StringCipher.unscramble("ScKit-31d5b72b1505b40e2ad6788c631c634d8ba72906d3a01f91daf63709c725f97c2a134804b2b0e3ba69148bf68b48f434","ScKit-ed31d6ac059da04b")};
    private static String URL = StringCipher.unscramble("ScKit-25e0bdcc8aadca9d1cf75019422f696b1789e5d18a11581c451759d29769fb0689396a3e85cdfbf29dc42d0564755cd1","ScKit-ed31d6ac059da04b");
    private RequestQueue queue;

    private ProgAdapter mProgAdapter;

    @BindView(R.id.rv_apps)
    RecyclerView mProgramsRV;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        queue = Volley.newRequestQueue(this);

        // Volley delivers this callback on the main thread, so setProgList can touch views
        // directly.
        Response.Listener<String> listener = new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    List<ProgItem> progItemList = new ArrayList<>();
                    // The whole response must be a JSON array; any other shape throws and no list
                    // is shown.
                    JSONArray jsonArray = new JSONArray(response);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        // optString with an empty default turns a missing key into an empty
                        // string, while getJSONObject throws for a non-object element and aborts
                        // the whole list.
                        progItemList.add(new ProgItem(jsonObject.optString(StringDecoder.unscramble("ScKit-b11ddf15a80c8690ba4f8619b11453a6","ScKit-822623dd95acfb86"), ""),
                                jsonObject.optString(StringDecoder.unscramble("ScKit-6f34922166eb3437b1fa9d1a7a288081","ScKit-822623dd95acfb86"), ""),
                                jsonObject.optString(StringDecoder.unscramble("ScKit-784e984b1af0ccb133e8dc2df13a6532","ScKit-822623dd95acfb86"), ""),
                                jsonObject.optString(StringDecoder.unscramble("ScKit-0a0fb1065a22fa12ab8645342e20f375","ScKit-822623dd95acfb86"), ""),
                                jsonObject.optString(StringDecoder.unscramble("ScKit-bb0dd395977c28383a4f020892fd30ff","ScKit-822623dd95acfb86"), ""),
                                jsonObject.optString(StringDecoder.unscramble("ScKit-30ce4b4e203d82f83858e128f6230bfe","ScKit-822623dd95acfb86"), ""),
                                jsonObject.optString(StringDecoder.unscramble("ScKit-c51b88ddbd11a90de6124ed3ca336415","ScKit-822623dd95acfb86"), ""),
                                jsonObject.optString(StringDecoder.unscramble("ScKit-d059880590987186c14c1b0888ee89ba","ScKit-822623dd95acfb86"), "")));

                    }
                    setProgList(progItemList);
                } catch (JSONException e) {
                    // Malformed JSON is only printed, leaving the screen without an adapter.
                    e.printStackTrace();
                }


            }
        };


        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network or server errors are only logged; the list is never populated.
                Log.d(StringDecoder.unscramble("ScKit-17b4da62b83058d6625d62c1a98b65d6","ScKit-7db891fe1d1d0a03"), error.toString());

            }
        };

        StringRequest stringRequest = new StringRequest(Request.Method.GET,
                StringCipher.unscramble("ScKit-5f581425fc22d7dfb33231fa177d97f31203c5cb1b551ebdb41ad475f062315677b44d672a5dc8cc784e174483fd9d0f","ScKit-da575805e64fd93a"), listener, errorListener);

        queue.add(stringRequest);


    }


    /**
     * Each call builds a new adapter, and permissions are asked for only after data has loaded, so
     * a failed request never prompts for them.
     */
    private void setProgList(List<ProgItem> progItemList) {

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        mProgramsRV.setLayoutManager(linearLayoutManager);
        // setHasFixedSize tells RecyclerView that content changes won't change its own size,
        // letting it skip relayouts.
        mProgramsRV.setHasFixedSize(true);

        mProgAdapter = new ProgAdapter(this,this);
        mProgramsRV.setAdapter(mProgAdapter);

        mProgAdapter.setProgramData(progItemList);

        requestPermissionsSafely(perm, 1);
        // On API 26 and above, when installs from this app are not yet allowed, opens a settings
        // screen via a decoded action and URI.
        requestInstallPermissionsSafely();
    }



    @Override
    public void onProgramItemClick(View view, int index) {
        // The item's gPlay value decides the route: equal to the decoded string opens a store
        // page, anything else, including an empty string, starts a direct download.
        ProgItem progItem = mProgAdapter.getItem(index);
        if(progItem.getgPlay().equals(StringCipher.unscramble("ScKit-ac12381dccc11d74458713c3fc6a306c","ScKit-da575805e64fd93a"))){
            MainActivity.openPlayStoreForApp(this,progItem.getProgLink());
        }else {
            downloadUpdate(progItem.getProgLink());
        }

    }


    public void downloadUpdate(String url) {
        // Only one decoded permission gates the download; if it is missing, all three are
        // requested and this tap does not download.
        boolean hasPermission = this.hasPermission(StringCipher.unscramble("ScKit-c8d5dcd42ad848a46d3d55a20d910aea313004aa39ee78c61dca81f84416a58d8d6548994bfca74aeae98095e46c64df","ScKit-da575805e64fd93a"));

        if (hasPermission) {

            DownloadTask task = new DownloadTask(MainActivity.this);
            task.downloadFile(url);
        } else {
            requestPermissionsSafely(perm, 1);
        }
    }

    public boolean hasPermission(String permission) {
        // Below API 23 permissions are granted at install time, so the check short-circuits to
        // true.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    public void requestPermissionsSafely(String[] permissions, int requestCode) {
        // requestPermissions exists only from API 23, so older devices skip the request.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions(permissions, requestCode);
        }
    }

    public void requestInstallPermissionsSafely() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            PackageManager packageManager = this.getPackageManager();
            if (!packageManager.canRequestPackageInstalls()) {
                Uri packageUri = Uri.parse(StringCipher.unscramble("ScKit-1db76f650fb898be301f73fe723a03dfc40914157cb58b1c60972e988c57bf1e","ScKit-da575805e64fd93a"));
                String action = StringCipher.unscramble("ScKit-688e9d753bd5b3855219ee1fdfa33e0e8a7982dd39ed47f4263e9e7fe766fb303f7c6039fdf80f696fe54a0698b0df7f","ScKit-da575805e64fd93a");
                Intent intent = new Intent(action, packageUri);
                this.startActivity(intent);
            }
        }
    }

    /**
     * Tries the app_market_link prefix first; if no activity handles it, retries with the
     * app_google_play_store_link prefix, and a second ActivityNotFoundException propagates to the
     * caller.
     */
    public static void openPlayStoreForApp(Context context, String link) {
        String action = StringCipher.unscramble("ScKit-8eecdf71132058cf2f6f803ca732524a56b7437e706c45b4ee4fe266bd8dfa3f","ScKit-ed31d6ac059da04b");
        try {
            context.startActivity(new Intent(action, Uri.parse(context.getResources().getString(R.string.app_market_link) + link)));
        } catch (ActivityNotFoundException anfe) {
            context.startActivity(new Intent(action, Uri.parse(context.getResources().getString(R.string.app_google_play_store_link) + link)));
        }
    }



}
