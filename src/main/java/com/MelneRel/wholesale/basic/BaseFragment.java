/*
 * Gives fragments a shared setup: the framework onCreateView stores the context, a Handler that
 * routes messages to handleMessage, and the inflater and container, then hands off to the
 * subclass's no-argument onCreateView, which is expected to call setRootView and return mRootView.
 * All intent helpers build their Intent in one private method. onDestroy drops pending handler
 * messages and cancels network requests tagged with this fragment.
 */
package com.MelneRel.wholesale.basic;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import com.MelneRel.wholesale.network.utils.OkGoUtils;

import me.yokeyword.fragmentation.SupportFragment;

/**
 * Base of the app's fragments: subclasses build their view in onCreateView() with setRootView,
 * and get the same screen-opening helpers as BaseActivity (extras travel in the "data" Bundle).
 */
public abstract class BaseFragment extends SupportFragment implements Handler.Callback {
    protected Context mContext;
    protected Handler mHandler;
    protected View mRootView;
    private LayoutInflater mInflater;
    private ViewGroup mContainer;

    public abstract View onCreateView();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mContext = getActivity();
        mHandler = new Handler(this);
        mInflater = inflater;
        mContainer = container;
        return onCreateView();
    }

    protected void setRootView(int layoutId) {
        // Must be called from the subclass's onCreateView(): mInflater and mContainer are set only
        // just before it runs. attachToRoot is false because the fragment manager adds the
        // returned view itself.
        mRootView = mInflater.inflate(layoutId, mContainer, false);
    }

    public void intent2Activity(Class<?> clzz) {
        intent2Activity(clzz, null);
    }

    public void intent2Activity(Class<?> clzz, Bundle bundle) {
        startActivity(intent(clzz, bundle));
    }

    public void intent2ActivityForResult(Class<?> clzz, int requestCode) {
        startActivityForResult(intent(clzz, null), requestCode);
    }

    private Intent intent(Class<?> clzz, Bundle bundle) {
        Intent intent = new Intent(mContext, clzz);
        // A null bundle adds no extra, so the target sees no "data" entry at all rather than an
        // empty one.
        if (bundle != null) intent.putExtra("data", bundle);
        return intent;
    }

    /** Closes the soft keyboard. */
    protected void hideSoftInput() {
        // Before setRootView has run there is no window token to close the keyboard from, so this
        // does nothing.
        if (mRootView == null) return;
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mRootView.getWindowToken(), 0);
    }

    public void finish() {
        if (getActivity() != null) getActivity().finish();
    }

    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }

    protected void initVariables() {
    }

    protected void bindData() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mHandler != null) mHandler.removeCallbacksAndMessages(null);
        OkGoUtils.cancel(this);
    }
}
