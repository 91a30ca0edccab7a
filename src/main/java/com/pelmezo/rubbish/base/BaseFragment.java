/*
 * Base for fragments whose views are bound with ButterKnife, keeping the Unbinder from creation to
 * destruction of the view.
 */
package com.pelmezo.rubbish.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Inflates getLayoutId(), binds the views with ButterKnife, then calls initView().
 */
public abstract class BaseFragment extends Fragment {

    private Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, view);
        // initView runs after binding, so subclasses can use their bound fields there.
        initView();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding clears the bound view references once the view is gone; it relies on
        // onCreateView having run.
        unbinder.unbind();
    }

    public abstract int getLayoutId();

    public abstract void initView();
}
