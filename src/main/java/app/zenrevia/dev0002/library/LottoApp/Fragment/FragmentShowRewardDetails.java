/*
 * Displays a reward details screen whose texts come from the layout, since nothing here sets any.
 * onCreateView inflates the layout. onViewCreated then looks up a details view and a title view
 * for each reward group and styles them through the shared AppsResources singleton: size 20 and
 * black for details, size 24 for titles.
 */
package app.zenrevia.dev0002.library.LottoApp.Fragment;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.zenrevia.dev0002.R;
import app.zenrevia.dev0002.library.ActivityApp.AppsResources;

public class FragmentShowRewardDetails extends Fragment
{

    /**
     * Bundle keys under which newInstance stores its two strings and onCreate reads them back.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Copied from the arguments in onCreate; null when the fragment was built without arguments or
     * a key was absent.
     */
    private String mParam1;
    private String mParam2;

    /**
     * View references bound in onViewCreated; they are null before that call.
     */
    private TextView txtDetailsLotto5, txtTitleLotto5;
    private TextView txtDetailsLotto4, txtTitleLotto4;
    private TextView txtDetailsLotto3, txtTitleLotto3;
    private TextView txtDetailsLotto2, txtTitleLotto2;
    private TextView txtDetailsLastLotto2, txtTitleLastLotto2;
    /**
     * This group pairs one details view with two title views, front and back.
     */
    private TextView txtDetailsFrontLotto3, txtTitleBackLotto3, txtTitleFrontLotto3;
    private TextView txtDetailsNearLotto1, txtTitleNearLotto1;
    private TextView txtDetailsLotto1, txtTitleLotto1;

    /**
     * Kept public and empty so the framework can re-create the fragment; values go through the
     * newInstance arguments instead.
     */
    public FragmentShowRewardDetails() {
        // Required empty public constructor
    }

    /**
     * Puts both strings in an arguments Bundle rather than in fields, so they survive the
     * framework re-creating the fragment and reach onCreate.
     */
    public static FragmentShowRewardDetails newInstance(String param1, String param2) {
        FragmentShowRewardDetails fragment = new FragmentShowRewardDetails();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Guards against a fragment made with the constructor directly, which has no arguments
        // Bundle.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_fragment_show_reward_details, container, false);
    }

    /**
     * Runs after onCreateView returns, so the view passed in is the inflated layout and the ids
     * below resolve against it.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        txtDetailsLotto5 = view.findViewById(R.id.txtDetailsLotto5);
        txtTitleLotto5 = view.findViewById(R.id.txtTitleLotto5);

        txtDetailsLotto4 = view.findViewById(R.id.txtDetailsLotto4);
        txtTitleLotto4 = view.findViewById(R.id.txtTitleLotto4);

        txtDetailsLotto3 = view.findViewById(R.id.txtDetailsLotto3);
        txtTitleLotto3 = view.findViewById(R.id.txtTitleLotto3);

        txtDetailsLotto2 = view.findViewById(R.id.txtDetailsLotto2);
        txtTitleLotto2 = view.findViewById(R.id.txtTitleLotto2);

        txtDetailsLastLotto2 = view.findViewById(R.id.txtDetailsLastLotto2);
        txtTitleLastLotto2 = view.findViewById(R.id.txtTitleLastLotto2);

        txtDetailsFrontLotto3 = view.findViewById(R.id.txtDetailsFrontLotto3);
        txtTitleBackLotto3 = view.findViewById(R.id.txtTitleBackLotto3);
        txtTitleFrontLotto3 = view.findViewById(R.id.txtTitleFrontLotto3);

        txtDetailsNearLotto1 = view.findViewById(R.id.txtDetailsNearLotto1);
        txtTitleNearLotto1 = view.findViewById(R.id.txtTitleNearLotto1);

        txtDetailsLotto1 = view.findViewById(R.id.txtDetailsLotto1);
        txtTitleLotto1 = view.findViewById(R.id.txtTitleLotto1);

        // Each call passes the host activity, which is attached at this point in the lifecycle.
        AppsResources.getInstance().setTypeFaceTextView(getActivity(), txtDetailsLotto5, 20);
        AppsResources.getInstance().setTypeFaceTextView(getActivity(), txtDetailsLotto4, 20);
        AppsResources.getInstance().setTypeFaceTextView(getActivity(), txtDetailsLotto3, 20);
        AppsResources.getInstance().setTypeFaceTextView(getActivity(), txtDetailsLotto2, 20);
        AppsResources.getInstance().setTypeFaceTextView(getActivity(), txtDetailsLastLotto2, 20);
        AppsResources.getInstance().setTypeFaceTextView(getActivity(), txtDetailsFrontLotto3, 20);
        AppsResources.getInstance().setTypeFaceTextView(getActivity(), txtDetailsNearLotto1, 20);
        AppsResources.getInstance().setTypeFaceTextView(getActivity(), txtDetailsLotto1, 20);

        // Color is set after the typeface call, so black holds even if that call set a color.
        txtDetailsLotto5.setTextColor(Color.BLACK);
        txtDetailsLotto4.setTextColor(Color.BLACK);
        txtDetailsLotto3.setTextColor(Color.BLACK);
        txtDetailsLotto2.setTextColor(Color.BLACK);
        txtDetailsLastLotto2.setTextColor(Color.BLACK);
        txtDetailsFrontLotto3.setTextColor(Color.BLACK);
        txtDetailsNearLotto1.setTextColor(Color.BLACK);
        txtDetailsLotto1.setTextColor(Color.BLACK);

        // Titles take size 24 against 20 for details, including both title views of the front/back
        // group.
        AppsResources.getInstance().setTypeFaceTextView(getActivity(), txtTitleLotto5, 24);
        AppsResources.getInstance().setTypeFaceTextView(getActivity(), txtTitleLotto4, 24);
        AppsResources.getInstance().setTypeFaceTextView(getActivity(), txtTitleLotto3, 24);
        AppsResources.getInstance().setTypeFaceTextView(getActivity(), txtTitleLotto2, 24);
        AppsResources.getInstance().setTypeFaceTextView(getActivity(), txtTitleLastLotto2, 24);
        AppsResources.getInstance().setTypeFaceTextView(getActivity(), txtTitleFrontLotto3, 24);
        AppsResources.getInstance().setTypeFaceTextView(getActivity(), txtTitleBackLotto3, 24);
        AppsResources.getInstance().setTypeFaceTextView(getActivity(), txtTitleNearLotto1, 24);
        AppsResources.getInstance().setTypeFaceTextView(getActivity(), txtTitleNearLotto1, 24);
        AppsResources.getInstance().setTypeFaceTextView(getActivity(), txtTitleLotto1, 24);
    }

    public void onButtonPressed(Uri uri) {
    }

    /**
     * Only forwards to the base class; the fragment keeps no reference to the context.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }
}
