/*
 * Requests storage or camera runtime permission after showing an explanatory dialog, and reports
 * the outcome through RuntimePermListener. If the permission is already held, the listener is
 * called at once. Otherwise a non-cancelable dialog appears. Its positive button starts an
 * AndPermission request with a fixed request code, 100 for storage or 102 for camera. Its negative
 * button reports the current state without requesting anything. In every path the boolean passed
 * to the listener comes from a fresh AndPermission.hasPermission check on the whole list, not from
 * the granted or denied lists.
 */
package com.MelneRel.wholesale.utils;

import android.Manifest;
import android.content.Context;
import android.support.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;
import com.yanzhenjie.permission.PermissionListener;

import java.util.Arrays;
import java.util.List;

public class RuntimePermUtils {
    /**
     * 监听回调
     */
    public interface RuntimePermListener {
        /**
         * success is the value of AndPermission.hasPermission for the requested list at the moment
         * of reporting.
         */
        void onListener(boolean success);
    }

    /**
     * 请求存储权限
     */
    public static void requestStoragePerm(final Context mContext, final RuntimePermListener listener) {
        // Both read and write external storage are checked together as one list.
        final List<String> storage = Arrays.asList(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (AndPermission.hasPermission(mContext, storage)) {
            // Rechecks rather than passing true, which gives the same answer here but keeps every
            // path on one rule.
            listener.onListener(AndPermission.hasPermission(mContext, storage));
        } else {
            DialogUtils.dialogBuilder2(mContext)
                    .title("权限提示")
                    .content("为了让您更好的使用生意专家，请允许我们在必要时获得存储权限。")
                    .positiveText("好的")
                    .negativeText("取消")
                    .cancelable(false)
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            // Request code 100 must match the check in onListener below, or the
                            // result is ignored.
                            AndPermission.with(mContext)
                                    .requestCode(100)
                                    .permission(Permission.STORAGE)
                                    .callback(new PermissionListener() {
                                        @Override
                                        public void onSucceed(int requestCode, @NonNull List<String> grantPermissions) {
                                            // Grant and denial share one path that re-reads the
                                            // state, so the listener gets a single boolean.
                                            onListener(requestCode);
                                        }

                                        @Override
                                        public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
                                            onListener(requestCode);
                                        }

                                        private void onListener(int requestCode) {
                                            // A result with any other request code is dropped, and
                                            // the listener is then never called.
                                            if (requestCode == 100) {
                                                listener.onListener(AndPermission.hasPermission(mContext, storage));
                                            }
                                        }
                                    })
                                    .start();
                        }
                    })
                    .onNegative(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            // Reports without requesting. This is normally false, since the dialog
                            // only appears when the first check failed.
                            listener.onListener(AndPermission.hasPermission(mContext, storage));
                        }
                    })
                    .show();

        }
    }

    /**
     * 请求拍照权限
     */
    public static void requestCameraPerm(final Context mContext, final RuntimePermListener listener) {
        // Despite its name, this list holds only the CAMERA permission.
        final List<String> storage = Arrays.asList(Manifest.permission.CAMERA);
        if (AndPermission.hasPermission(mContext, storage)) {
            listener.onListener(AndPermission.hasPermission(mContext, storage));
        } else {
            DialogUtils.dialogBuilder2(mContext)
                    .title("权限提示")
                    .content("请允许我们使用您的相机，以正常使用扫码、拍照等功能")
                    .positiveText("好的")
                    .negativeText("不需要")
                    .cancelable(false)
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            // Request code 102 must match the check in onListener below.
                            AndPermission.with(mContext)
                                    .requestCode(102)
                                    .permission(Permission.CAMERA)
                                    .callback(new PermissionListener() {
                                        @Override
                                        public void onSucceed(int requestCode, @NonNull List<String> grantPermissions) {
                                            // As for storage, grant and denial both funnel into
                                            // one re-check of the camera permission.
                                            onListener(requestCode);
                                        }

                                        @Override
                                        public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
                                            onListener(requestCode);
                                        }

                                        private void onListener(int requestCode) {
                                            // Results carrying any other request code are ignored,
                                            // leaving the listener uncalled.
                                            if (requestCode == 102) {
                                                listener.onListener(AndPermission.hasPermission(mContext, storage));
                                            }
                                        }
                                    })
                                    .start();
                        }
                    })
                    .onNegative(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            // Declining reports the current camera state without making a request.
                            listener.onListener(AndPermission.hasPermission(mContext, storage));
                        }
                    })
                    .show();

        }
    }
}
