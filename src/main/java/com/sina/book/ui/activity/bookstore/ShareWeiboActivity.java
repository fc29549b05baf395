/*
 * Screen for editing and sending a share post: launch packs the share content, bid and cid into
 * the intent, initData fills the editor and ids from it, and the right title-bar button sends the
 * text through the share model. A counter shows 130 minus the text length as the user types, and
 * the delete button clears the editor. A loading dialog covers the request; success toasts the
 * server message, mustRun dismisses the dialog and finishes the activity, and the failure listener
 * toasts and dismisses the dialog.
 */
package com.sina.book.ui.activity.bookstore;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sina.book.R;
import com.sina.book.api.CallBack;
import com.sina.book.base.BaseActivity;
import com.sina.book.engine.ModelFactory;
import com.sina.book.engine.entity.share.ShareContent;
import com.sina.book.engine.entity.net.Common;
import com.sina.book.interfaces.CallBackFailListener;
import com.sina.book.utils.StringConvertUtil;
import com.sina.book.utils.net.NetworkUtils;
import com.sina.book.widget.dialog.LoadingDialog;
import com.sina.book.widget.toast.GlobalToast;

import retrofit2.Call;
import retrofit2.Response;

public class ShareWeiboActivity extends BaseActivity {

    @BindView(R.id.titlebar_iv_left)
    ImageView titlebarIvLeft;
    @BindView(R.id.titlebar_iv_right)
    ImageView titlebarIvRight;
    @BindView(R.id.titlebar_tv_center)
    TextView titlebarTvCenter;
    @BindView(R.id.share_weibo_img)
    ImageView shareWeiboImg;
    @BindView(R.id.share_weibo_text_num)
    TextView shareWeiboTextNum;
    @BindView(R.id.share_weibo_del_btn)
    RelativeLayout shareWeiboDelBtn;
    @BindView(R.id.img_text_tip)
    RelativeLayout imgTextTip;
    @BindView(R.id.edit_share_weibo)
    EditText editShareWeibo;

    /**
     * Held so the anonymous listeners can reach the activity as a Context and cast it to Activity
     * for toasts.
     */
    private Context context = this;
    /**
     * Empty until initData copies the ids from the intent; both ids are sent with the share text.
     */
    private String bid = "";
    private String cid = "";
    /**
     * A new dialog is created on each send tap; the callbacks dismiss whichever dialog this field
     * holds at that moment.
     */
    private LoadingDialog dialog;

    public static void launch(Context context, ShareContent shareContent, String bid, String cid) {
        // A null shareContent starts nothing, so no screen opens without content.
        if (shareContent != null) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("WeiboContent", shareContent);
            bundle.putString("bid", bid);
            bundle.putString("cid", cid);

            Intent intent = new Intent();
            intent.putExtras(bundle);
            // FLAG_ACTIVITY_NO_USER_ACTION keeps the current foreground activity from receiving
            // onUserLeaveHint as this screen opens.
            intent.setFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
            intent.setClass(context, ShareWeiboActivity.class);
            context.startActivity(intent);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_share_weibo;
    }

    @Override
    public void initViews() {
        initTitle();
        editShareWeibo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Remaining characters out of 130; for example 150 characters of text shows -20,
                // since the value is not clamped.
                int canUserNum = 130 - s.toString().length();
                shareWeiboTextNum.setText(String.valueOf(canUserNum));
            }
        });

        shareWeiboDelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting empty text also fires afterTextChanged, so the counter goes back to 130.
                editShareWeibo.setText("");
            }
        });

        titlebarIvRight.setImageResource(R.drawable.radiobtnselected24);
    }


    @Override
    public void initData() {
        super.initData();
        // Reads the extras bundle written by launch, under the same keys.
        ShareContent shareContent = (ShareContent) getIntent().getExtras().getSerializable("WeiboContent");
        if (shareContent != null) {
            editShareWeibo.setText(StringConvertUtil.string2ShareText(shareContent.getSubtitle(), shareContent.getTitle()));
        }
        bid = getIntent().getExtras().getString("bid");
        cid = getIntent().getExtras().getString("cid");
    }

    private void initTitle() {
        titlebarIvLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        titlebarTvCenter.setText(R.string.share_weibo);

        titlebarIvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a connection no request is made and only the failure toast appears.
                if (NetworkUtils.isConnected(context)) {
                    dialog = new LoadingDialog(context);
                    dialog.show(getResources().getString(R.string.share_weibo_ing));
                    // Whatever is in the editor, edited or prefilled, is sent together with bid
                    // and cid.
                    ModelFactory.getShareModel().getShareBackStatus(editShareWeibo.getText().toString(), bid, cid, new CallBack<Common>() {
                        @Override
                        public void success(Call<Common> call, Response<Common> response) {
                            // Shows the server's status message whatever that status is.
                            GlobalToast.show((Activity) context, response.body().getStatus().getMsg());
                        }

                        @Override
                        public void mustRun(Call<Common> call) {
                            super.mustRun(call);
                            dialog.dismiss();
                            // Finishing here closes the share screen once the request has
                            // completed.
                            ShareWeiboActivity.this.finish();
                        }
                    }, new CallBackFailListener() {
                        @Override
                        public void callBackFailListener(Call call, Throwable t) {
                            // The same search_fail string is used for a failed share and for
                            // having no connection.
                            GlobalToast.show((Activity) context, getResources().getString(R.string.search_fail));
                            dialog.dismiss();
                        }
                    });
                } else {
                    GlobalToast.show((Activity) context, getResources().getString(R.string.search_fail));
                }

            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //绑定注解
        ButterKnife.bind(this);
    }


}
