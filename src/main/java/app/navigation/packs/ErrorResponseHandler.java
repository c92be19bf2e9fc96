/*
 * Volley error listener that hides the loading view and the list and shows the error layout.
 * BackgroundsResponseHandler also calls it directly when parsing fails.
 */
package app.navigation.packs;

import android.view.View;

import app.navigation.navigationanimation.CustomeActivity;

public class ErrorResponseHandler implements com.android.volley.Response.ErrorListener  {
    public final CustomeActivity activity;

    public ErrorResponseHandler(CustomeActivity instance) {
        activity = instance;
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError volleyError) {
        activity.loadingLayout.setVisibility(View.GONE);
        activity.recyclerView.setVisibility(View.VISIBLE);
        activity.errorLayout.setVisibility(View.VISIBLE);
        // This later call decides the list's final state, so it ends hidden even though it was
        // made visible two lines above.
        activity.recyclerView.setVisibility(View.GONE);
    }
}
