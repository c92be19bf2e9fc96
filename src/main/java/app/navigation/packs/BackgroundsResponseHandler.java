/*
 * Volley success listener for the backgrounds request. It expects a JSON object whose
 * "Backgrounds" array fills activity.items. It then builds a new BackgroundAdapter on those items
 * and swaps the loading view for the list.
 */
package app.navigation.packs;

import android.util.Log;
import android.view.View;

import app.navigation.navigationanimation.CustomeActivity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class BackgroundsResponseHandler implements Response.Listener<String> {
    public final CustomeActivity activity;

    public BackgroundsResponseHandler(CustomeActivity instance) {
        activity = instance;
    }

    @Override
    public void onResponse(String response) {
        // The list is replaced before parsing. On a parse error it stays empty and the error view
        // shows, as for a failed request.
        activity.items = new ArrayList<String>();
        try {
            JSONObject jsonObject= new JSONObject(response);
            JSONArray jsonArray = jsonObject.getJSONArray("Backgrounds");
            for (int i=0;i<jsonArray.length();i++){
                Log.i("infooo",""+jsonArray.get(i));
                // Each element is stored as its string form, so ["a.jpg", 5] becomes "a.jpg" and
                // "5".
                activity.items.add(""+jsonArray.get(i));
            }
            // A new adapter is built on each response rather than refreshing the old one, so each
            // reply replaces the list.
            activity.adapter =new BackgroundAdapter(activity,activity.items);
            activity.recyclerView.setAdapter(activity.adapter);
            activity.loadingLayout.setVisibility(View.GONE);
            activity.recyclerView.setVisibility(View.VISIBLE);
        }
        catch (Exception e) {
            e.printStackTrace();
            new ErrorResponseHandler(activity).onErrorResponse(new VolleyError(e));
        }

    }
}
