package com.sina.book.engine.model.bookdetail;

import android.content.DialogInterface;

import com.sina.book.api.CommonCallback;
import com.sina.book.api.RetrofitManager;
import com.sina.book.base.BaseActivity;
import com.sina.book.engine.book.BookPermission;
import com.sina.book.engine.model.BookShelfModel;
import com.sina.book.ui.activity.bookstore.bookdetail.BookDetailActivity;
import com.sina.book.widget.toast.ToastUtil;
import com.sina.book.widget.dialog.CopyrightDialog;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

public class BookPermissionModel {
    /**
     * Keyed by book id and filled only on success, so non-success and failed requests are retried
     * on the next call; a success with a null body is still cached and later answered as null.
     */
    private Map<String, BookPermission> mBookPermissionMap = new HashMap<>();

    public void getBookPermission(final String bid, final Observer observer){
        // A cache hit answers before this method returns; a miss answers later from the callback.
        if (mBookPermissionMap.containsKey(bid)){
            if (observer != null){
                observer.obtain(mBookPermissionMap.get(bid));
            }
        }else {
            RetrofitManager.getInstance()
                    .createApi()
                    .getBookStatus(bid)
                    .enqueue(new CommonCallback<BookPermission>() {
                        @Override
                        public void success(Call<BookPermission> call, Response<BookPermission> response) {
                            mBookPermissionMap.put(bid, response.body());

                            if (observer != null){
                                observer.obtain(mBookPermissionMap.get(bid));
                            }
                        }

                        @Override
                        public void other(Call<BookPermission> call, Response<BookPermission> response) {
                            if (observer != null){
                                observer.obtain(null);
                            }
                        }

                        @Override
                        public void onFailure(Call<BookPermission> call, Throwable t) {
                            if (observer != null){
                                observer.obtain(null);
                            }
                        }
                    });
        }
    }

    public static boolean isNormalBook(BookPermission permission){
        // 0 is the normal-book status, the same code that opens the detail screen below.
        return permission.getData().getBook_status() == 0;
    }

    public static void bookPermissionDialogShow(final BaseActivity activity, BookPermission bookPermission, DialogInterface.OnDismissListener onDismissListener){
        // Nothing is shown or opened for an activity that is already finishing.
        if (activity.isFinishing()){
            return;
        }

        // A null or unavailable permission gets a toast before the switch reads its data.
        if (bookPermission == null || !bookPermission.isAvailability()){
            ToastUtil.show("书籍权限获取异常，请重试");
            return;
        }
        switch (bookPermission.getData().getBook_status()){
            case 0: /* 正常书籍 */
                BookDetailActivity.start(activity, bookPermission.getData().getBook_info().getBook_id());
                break;
            case 34:
            case 35:
            case 113:
            case 402:
                CopyrightDialog copyrightDialog = new CopyrightDialog(activity, bookPermission);
                if (onDismissListener != null){
                    copyrightDialog.setOnDismissListener(onDismissListener);
                }
                copyrightDialog.show();
                break;
            case 499: /* 删除书架中的这本书籍，并toast提示'书籍状态异常，请重试'*/
                BookShelfModel.deleteBook(bookPermission.getData().getBook_info().getBook_id());
                ToastUtil.show("书籍状态异常，请重试");
                // The calling activity is closed after the book is deleted and the toast is shown.
                activity.finish();
                break;
            default:
                ToastUtil.show("书籍权限获取异常，请重试");
                break;
        }
    }

    /**
     * @param is499needCheck 为true，在原有状态上增加 499 状态检测
     * */
    public static boolean isNeedCheck(int bookStatus, boolean is499needCheck){

        // The same four codes as the dialog group, plus 499 when the flag is set: isNeedCheck(499)
        // is false, isNeedCheck(499, true) is true.
        return is499needCheck ?
                (bookStatus == 34 || bookStatus == 35 || bookStatus == 113 || bookStatus == 402 || bookStatus == 499)
                : (bookStatus == 34 || bookStatus == 35 || bookStatus == 113 || bookStatus == 402) ;
    }

    public static boolean isNeedCheck(int bookStatus){
        return isNeedCheck(bookStatus, false);
    }

    /**
     * Receives the permission, or null when the request failed or got a non-success response.
     */
    public interface Observer{
        void obtain(BookPermission bookPermission);
    }
}
