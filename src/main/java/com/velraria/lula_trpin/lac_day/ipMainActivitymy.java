/*
 * Lists every skin in a two-column grid. It preloads interstitial and rewarded ads, then, when a
 * network is available, fetches JSON from AdManager.skinListUrl with Volley. The "listSkin" array
 * is parsed into Skin objects and shown through a SkinListAdapter. Parse or network errors hide
 * the progress bar and show a toast.
 */
package com.velraria.lula_trpin.lac_day;

import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ipMainActivitymy extends AppCompatActivity {


    private RecyclerView recyclerView;

    private SkinListAdapter skinAdapter;

    private RequestQueue requestQueue;
    /**
     * Public and static, but each onCreate replaces it with a new empty list before loading.
     */
    public static ArrayList<Skin> skins;
    ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.efmainactic);
        recyclerView = findViewById(R.id.setAdapter);
        progressBar = findViewById(R.id.proPessBar);

        // Preloads ads here so they are ready by the time a card is tapped.
        AdManager.loadInterstitialAd(this);
        AdManager.loadRewardedAd(this);

        // Two columns per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        recyclerView.hasFixedSize();
        recyclerView.setLayoutManager(gridLayoutManager);

        skins = new ArrayList<>();

        // With no network, no request is sent and the list stays empty.
        if (NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(ipMainActivitymy.this, "Data Loading .. Plz Wait", Toast.LENGTH_SHORT)
                    .show();
            progressBar.setVisibility(View.VISIBLE);
            loadSkins();

        } else {
            Toast.makeText(ipMainActivitymy.this,
                    "No Internet to load Data :(", Toast.LENGTH_SHORT)
                    .show();
        }
    }

    public void loadSkins() {

        requestQueue = Volley.newRequestQueue(ipMainActivitymy.this);

        // The GET response body is delivered to onResponse as a String.
        Request<String> stringRequest = new StringRequest(Request.Method.GET, AdManager.skinListUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // getting the whole json object from the response
                            JSONObject obj = new JSONObject(response);

                            // we have the array named listSkin inside the object
                            JSONArray skinArray = obj.getJSONArray("listSkin");

                            for (int i = 0; i < skinArray.length(); i++) {
                                // Every object needs the keys id, title, price, included_items and
                                // avata; getString throws if any is missing. Example: if the third
                                // entry has no price, two skins are added, then the catch runs and
                                // the adapter is never attached.
                                Skin skin = new Skin(skinArray.getJSONObject(i).getString("id"),
                                        skinArray.getJSONObject(i).getString("title"),
                                        skinArray.getJSONObject(i).getString("price"),
                                        skinArray.getJSONObject(i).getString("included_items"),
                                        skinArray.getJSONObject(i).getString("avata"));
                                skins.add(skin);
                            }

                            // The adapter is attached only after every entry parsed, so a partial
                            // list is never shown.
                            skinAdapter = new SkinListAdapter(ipMainActivitymy.this, skins);
                            recyclerView.setAdapter(skinAdapter);
                            progressBar.setVisibility(View.GONE);

                        } catch (JSONException ex) {
                            progressBar.setVisibility(View.GONE);
                            ipMainActivitymy.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Puts the parser's message into the toast text.
                                    String fString = String.format("Json parsing error: %s",
                                            ex.getMessage());
                                    Toast.makeText(ipMainActivitymy.this, fString, Toast.LENGTH_LONG)
                                            .show();
                                }
                            });

                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressBar.setVisibility(View.GONE);
                Toast.makeText(ipMainActivitymy.this, "Could not load Data :(", Toast.LENGTH_SHORT)
                        .show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // No parameters are added to the request.
                Map<String, String> params = new HashMap<String, String>();

                return params;
            }

        };
        // Turns off response caching, so each load asks the server again.
        stringRequest.setShouldCache(false);

        requestQueue.add(stringRequest);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the queue so a pending response does not reach a destroyed screen.
        if (requestQueue != null) requestQueue.stop();
    }


}
