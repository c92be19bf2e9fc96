package app.navigation.packs;

import android.view.View;

import app.navigation.navigationanimation.CustomeActivity;

public class ErrorResponseHandler implements e.b.b.p.a_2  {
    public final CustomeActivity activity;

    public ErrorResponseHandler(CustomeActivity instance) {
        activity = instance;
    }

    @Override
    public void a(e.b.b.t volleyError) {
        activity.loadingLayout.setVisibility(View.GONE);
        activity.recyclerView.setVisibility(View.VISIBLE);
        activity.errorLayout.setVisibility(View.VISIBLE);
        activity.recyclerView.setVisibility(View.GONE);
    }
}
