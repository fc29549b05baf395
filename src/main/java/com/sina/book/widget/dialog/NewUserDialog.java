/*
 * Runs a new-user reward dialog as a small state machine held in the type field. show() plays the
 * intro gif, and the open button switches to a loading spinner and calls reciverTask(). The server
 * replies, handled in reciverTask's callbacks, pick the next state. Every state change goes
 * through changeUI(), which swaps which inflated layout is visible, animates it in or out and
 * moves the window by rewriting the shared lp params. The login path is finished by the host
 * calling loginChange() or failLogin(), which rerun the claim.
 */
package com.sina.book.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sina.book.R;
import com.sina.book.api.CallBack;
import com.sina.book.base.BaseApp;
import com.sina.book.engine.ModelFactory;
import com.sina.book.engine.entity.task.TaskConditionComplete;
import com.sina.book.engine.entity.task.TaskReciverBean;
import com.sina.book.engine.entity.task.Tasktrack;
import com.sina.book.interfaces.AnimationListener;
import com.sina.book.interfaces.CallBackFailListener;
import com.sina.book.ui.activity.bookstore.BookstoreActivity;
import com.sina.book.ui.activity.bookstore.TaskActivity;
import com.sina.book.ui.activity.user.login.NewLoginActivity;
import com.sina.book.ui.view.BlackBackgroundToast;
import com.sina.book.ui.view.GifView;
import com.sina.book.useraction.actionstatistic.UserActionManager;
import com.sina.book.useraction.taskstatistic.TaskTrackList;
import com.sina.book.utils.ActivityStack;
import com.sina.book.utils.display.DensityUtil;

import java.util.List;
import java.util.Timer;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 新用户引导弹窗
 */
public abstract class NewUserDialog extends Dialog implements View.OnClickListener {
    /**
     * Hook that show() runs right after super.show() and before the first changeUI(), so the
     * window is already showing when it runs.
     */
    public abstract void showStart();

    /**
     * Root of the inflated dialog_newuser layout; dispatchTouchEvent also uses its size as the hit
     * area for touches.
     */
    private View rootView;
    //各状态对应的布局
    private LinearLayout openLayout;
    private LinearLayout loadLayout;
    private RelativeLayout loginLayout;
    private LinearLayout sucessLayout;
    private LinearLayout noLayout;
    //界面显示的钱
    private TextView money;
    /**
     * titleTop1/titleSecond1 are the first title pair; titleTop2/titleSecond2 replace them once
     * the success or no-reward state is reached.
     */
    private TextView titleTop1;
    private TextView titleTop2;
    private TextView titleSecond1;
    private TextView titleSecond2;
    //动画效果图
    private GifView gifView;
    //转动的图片
    private ImageView btLoading;
    /**
     * Set in init by casting the constructor's context, so the dialog can only be built with a
     * BookstoreActivity context; any other context throws ClassCastException there.
     */
    private BookstoreActivity bookstoreActivity;
    //转圈圈的动画
    private Animation anim;

    //对话框的位置参数
    private WindowManager.LayoutParams lp;

    /**
     * The numeric order of these states matters: showToast() and the reciverTooMuch/isReciverd
     * guards compare type against SHOULD_SUCESS, so every value below it counts as not yet
     * finished.
     */
    private static final int SHOULD_OPEN = 0;  //点开之前
    private static final int SHOULD_LOADING = 1;  //正在领取
    private static final int SHOULD_LOGIN = 2; //需要登录（任务接口返回未登录或者未登录）
    private static final int SHOULD_CLOSE_LOGIN = 3; //关闭登录提示
    private static final int SHOULD_CLOSE = 4; //请求失败，自己关闭
    private static final int SHOULD_SUCESS = 5; //领取成功
    private static final int SHOULD_NO = 6; //已领取或者领取次数太多

    /**
     * Starts at SHOULD_OPEN, so the first changeUI() from show() only loads the intro gif.
     */
    private int type = SHOULD_OPEN; //现在所处的是哪种的状态
    /**
     * Duration in milliseconds of the login and success slide animations.
     */
    private final int  anmTime = 1000;
    private Timer timer;
    private Context context;//上下文


    /**
     * Both constructors run init(), which inflates the views, wires the click listeners and sets
     * the starting window offset.
     */
    public NewUserDialog(Context context) {
        super(context);
        this.context=context;
        init();
    }
    public NewUserDialog(Context context,int themeResId) {
        super(context,themeResId);
        this.context=context;
        init();
    }


    private void init() {
        // Outside taps never cancel the dialog; dispatchTouchEvent separately decides whether such
        // touches are passed on.
        setCanceledOnTouchOutside(false);
        // Must run before setContentView, because Android rejects window feature requests once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        rootView = LayoutInflater.from(context).inflate(R.layout.dialog_newuser, null);
        setContentView(rootView);
        openLayout = (LinearLayout) rootView.findViewById(R.id.dialog_newuser_open);
        loadLayout = (LinearLayout) rootView.findViewById(R.id.dialog_newuser_loading);
        loginLayout = (RelativeLayout) rootView.findViewById(R.id.dialog_newuser_login);
        sucessLayout = (LinearLayout) rootView.findViewById(R.id.dialog_newuser_sucess);
        noLayout=(LinearLayout) rootView.findViewById(R.id.dialog_newuser_no);
        money = (TextView) rootView.findViewById(R.id.tv_newuser_money);
        titleTop1 = (TextView) rootView.findViewById(R.id.tv_newuser_title1_1);
        titleTop2 = (TextView) rootView.findViewById(R.id.tv_newuser_title1_2);
        titleSecond1 = (TextView) rootView.findViewById(R.id.tv_newuser_title2_1);
        titleSecond2 = (TextView) rootView.findViewById(R.id.tv_newuser_title2_2);
        gifView = (GifView) rootView.findViewById(R.id.gif_newuser);
        btLoading = (ImageView) rootView.findViewById(R.id.bt_newuser_loading);
        // The spinner image is only decoration, so it is kept from taking clicks.
        btLoading.setClickable(false);
        Button open = (Button) rootView.findViewById(R.id.bt_newuser_open);
        Button more = (Button) rootView.findViewById(R.id.bt_newuser_more);
        Button noAndMore=(Button) rootView.findViewById(R.id.bt_newuser_no_more);
        TextView textLogin=(TextView) rootView.findViewById(R.id.text_newuser_login);
        // All four clickable views share this dialog as listener, and onClick tells them apart by
        // view id.
        open.setOnClickListener(this);
        more.setOnClickListener(this);
        noAndMore.setOnClickListener(this);
        textLogin.setOnClickListener(this);
        bookstoreActivity = (BookstoreActivity) context;

        this.getWindow().setWindowAnimations(R.style.dialogWindowAnim);
        // lp is kept as a field and changed by later states; each change only takes effect when
        // setAttributes is called again.
        lp = this.getWindow().getAttributes();
        lp.x = 0;
        // Starting vertical offset of -37dp. The login state moves it to -10dp, the success and
        // no-reward states move it to 0, and closing the login prompt restores -37dp.
        lp.y = -DensityUtil.dp2px(37);
        this.getWindow().setAttributes(lp);
    }

    @Override
    public void show() {
        // super.show() goes first, so showStart() and the gif setup run against a window that is
        // already showing.
        super.show();
        showStart();
        changeUI();
    }

    @Override public void onClick(View v) {
        switch (v.getId()) {
            //第一次点开,进入领取状态(动画效果)
            case R.id.bt_newuser_open:
                // Switching to loading also sends the claim request inside changeUI, so one tap
                // both shows the spinner and starts the request.
                type=SHOULD_LOADING;
                changeUI();
                UserActionManager.getInstance().recordEvent("clickMainGift");
                break;
            //未登录,登录成功后领取(动画效果)
            case R.id.text_newuser_login:
                // The login screen opens while the prompt slides away. The claim is retried only
                // when the host later calls loginChange() or failLogin().
                NewLoginActivity.start(context);
                type=SHOULD_CLOSE_LOGIN;
                changeUI();
                break;
            //跳转领取新手任务界面
            case R.id.bt_newuser_more:
                TaskActivity.start(context);
                // The overridden cancel() also stops the spinner animation if it has started.
                this.cancel();
                UserActionManager.getInstance().recordEvent("clickMainTaskMore");
                break;
            // Handled the same way as the more button; this button sits in the no-reward layout.
            case R.id.bt_newuser_no_more:
                TaskActivity.start(context);
                this.cancel();
                UserActionManager.getInstance().recordEvent("clickMainTaskMore");
                break;
        }
    }

    //主界面逻辑：根据不同类型判定，显示不同布局，文字及调取不同的接口
    private void changeUI() {
        // Each case changes only the views it names, so what is on screen also depends on the
        // state reached before. For example, SHOULD_SUCESS leaves loadLayout visible until the
        // success gif ends.
        switch (type) {
            case SHOULD_OPEN:
                gifView.setMovieResource(R.drawable.gif_newuser_show);
                break;
            case SHOULD_LOADING:
                titleSecond1.setText("小编已为您准备了新手红包");
                openLayout.setVisibility(View.GONE);
                loadLayout.setVisibility(View.VISIBLE);
                //转圈圈的动画
                anim = AnimationUtils.loadAnimation(getContext(), R.anim.rotate_anim);
                btLoading.startAnimation(anim);
                reciverTask();
                // Later window transitions use the dialogToNewUser style instead of the one set in
                // init.
                this.getWindow().setWindowAnimations(R.style.dialogToNewUser);
                break;
            case SHOULD_LOGIN:
                // Moves the window from -37dp to -10dp to make room for the login layout, which
                // then slides down from 88dp above its place.
                lp.y=-DensityUtil.dp2px(10);
                this.getWindow().setAttributes(lp);
                loadLayout.setVisibility(View.GONE);
                loginLayout.setVisibility(View.VISIBLE);
                //从上方移动到原来的位置
                TranslateAnimation mShowLogin = new TranslateAnimation(0
                        , 0, -DensityUtil.dp2px(88), 0);
                mShowLogin.setDuration(anmTime);
                loginLayout.startAnimation(mShowLogin);
                break;
            case SHOULD_CLOSE_LOGIN:
                //从原来的位置向上移出，结束后恢复领取布局
                TranslateAnimation mCloseLogin = new TranslateAnimation(0
                        , 0, 0, -DensityUtil.dp2px(88));
                mCloseLogin.setDuration(anmTime);
                loginLayout.startAnimation(mCloseLogin);
                mCloseLogin.setAnimationListener(new Animation.AnimationListener() {
                    @Override public void onAnimationStart(Animation animation) {

                    }
                    // When the slide-out ends, the offset returns to -37dp and the loading layout
                    // comes back, so the spinner is on screen again while the claim is retried.
                    @Override public void onAnimationEnd(Animation animation) {
                        lp.y=-DensityUtil.dp2px(37);
                        NewUserDialog.this.getWindow().setAttributes(lp);
                        loadLayout.setVisibility(View.VISIBLE);
                        loginLayout.setVisibility(View.GONE);
                    }
                    @Override public void onAnimationRepeat(Animation animation) {
                    }
            });
                break;
            case SHOULD_CLOSE:
                // A failed request puts the open button back so the user can tap again; the
                // spinner animation is cancelled and cleared.
                openLayout.setVisibility(View.VISIBLE);
                loadLayout.setVisibility(View.GONE);
                if(anim!=null) {
                    anim.cancel();
                    anim=null;
                }
                break;
            //启动领取动画
            case SHOULD_SUCESS:
                titleTop1.setVisibility(View.INVISIBLE);
                titleSecond1.setVisibility(View.INVISIBLE);
                titleTop2.setVisibility(View.VISIBLE);
                titleSecond2.setVisibility(View.VISIBLE);
                titleTop2.setText("已完成新手福利任务");
                titleSecond2.setText("恭喜您获得");
                // The success gif plays over the loading layout. Only after it ends does the
                // window move to offset 0 and the success layout slide down from 140dp above.
                gifView.setMovieResource(R.drawable.gif_newuser_success,new AnimationListener() {
                    @Override public void onAnimationEnd() {
                        // The state is checked again when the gif ends, so the slide-in is skipped
                        // if type has changed in the meantime.
                        if(type==SHOULD_SUCESS) {
                            lp.y=0;
                            NewUserDialog.this.getWindow().setAttributes(lp);
                            loadLayout.setVisibility(View.GONE);
                            sucessLayout.setVisibility(View.VISIBLE);
                            //从上方移动到原来的位置
                            TranslateAnimation mShowSuccess = new TranslateAnimation(0
                                    , 0, -DensityUtil.dp2px(140), 0);
                            mShowSuccess.setDuration(anmTime);
                            sucessLayout.startAnimation(mShowSuccess);
                        }
                    }
                });
                break;
            case SHOULD_NO:
                titleTop1.setVisibility(View.INVISIBLE);
                titleSecond1.setVisibility(View.INVISIBLE);
                titleTop2.setVisibility(View.VISIBLE);
                titleSecond2.setVisibility(View.VISIBLE);
                titleTop2.setText("已完成新手福利任务");
                titleSecond2.setText("您已领取奖励，不要贪心哦");
                // Unlike success, the no-reward layout appears at once, with no slide animation.
                lp.y=0;
                this.getWindow().setAttributes(lp);
                loadLayout.setVisibility(View.GONE);
                noLayout.setVisibility(View.VISIBLE);
                break;
        }
    }

    //当登录或失败登录完成，重新完成所有需要的操作
    public void loginChange(){
        // Called by the host after a login attempt. It reruns the claim, which returns to the
        // login prompt if the user is still not logged in.
        reciverTask();
    }

    public void failLogin(){
        reciverTask();
    }

    /**
     * True while type is below SHOULD_SUCESS (5). For example, SHOULD_CLOSE (4) gives true and
     * SHOULD_NO (6) gives false.
     */
    public boolean showToast(){
        return type<5;
    }

    //按下位置在对话框范围之外且应用不在前台时不处理触摸事件
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is checked; other actions go straight to super.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // The hit box is rootView's size widened by 10px on the left, top and right and by
            // 20px at the bottom. With a 300px wide view, x = 305 still counts as inside and x =
            // 311 does not.
            if(!(ev.getX()>=-10&&ev.getY()>=-10&&ev.getX()<rootView.getWidth()+10&&ev.getY()<rootView.getHeight()+20)){
                // A down event outside that box is dropped by returning false, but only when the
                // host activity is not at the top of ActivityStack; otherwise normal dispatch
                // runs.
                if(!ActivityStack.isTopActivity((Activity) context))
                    return false;
            }

        }
        return super.dispatchTouchEvent(ev);
    }


    //领取任务,根据是否登录和其他情况改变任务状态
    private void reciverTask(){
        //未登录
        if (!BaseApp.checkLogin(false)) {
            // Not logged in locally, so no request is sent and the login prompt is shown.
            type=SHOULD_LOGIN;
            changeUI();
        } else {
            // Only the first pending track of the list fetched for id 501 is used.
            List<Tasktrack.DataBean.TracklistBean> beans = TaskTrackList.getTrackBean(501);
            //如果所有轨迹已经完成
            if(beans.size()==0){
                // With an empty list, the open gif plays and then the no-reward state is shown,
                // without any network call.
                gifView.setMovieResource(R.drawable.gif_newuser_open,new AnimationListener() {
                    @Override public void onAnimationEnd() {
                        type=SHOULD_NO;
                        changeUI();
                    }
                });
            }else{
                final Tasktrack.DataBean.TracklistBean bean = beans.get(0);
                // Two chained requests: the condition-complete call goes first, and only its
                // success sends the reward call for the same task id.
                ModelFactory.getConditionCompleteModel().sendConditionComplete(bean.getTask_id()
                        , bean.getCondition_id(), new CallBack<TaskConditionComplete>() {
                    @Override public void success(
                            Call<TaskConditionComplete> call
                            , Response<TaskConditionComplete> response) {
                        //完成新手任务奖励
                        ModelFactory.getTaskReciverModel().getTaskReciverResults(bean.getTask_id()
                                , new CallBack<TaskReciverBean>() {
                                    @Override public void success(
                                            Call<TaskReciverBean> call
                                            , final Response<TaskReciverBean> response) {
                                        gifView.setMovieResource(R.drawable.gif_newuser_open,new AnimationListener() {
                                            @Override public void onAnimationEnd() {
                                                type = SHOULD_SUCESS;
                                                // The voucher price from the reward response becomes
                                                // text by concatenation with an empty string.
                                                money.setText("" + response.body().getData().getVouchers_price());
                                                changeUI();
                                            }
                                        });
                                        // The task is marked complete in TaskTrackList right away,
                                        // before the gif ends.
                                        TaskTrackList.complete(bean.getTask_id());
                                    }
                                }, new CallBackFailListener() {
                                    @Override public void callBackFailListener(
                                            Call call
                                            , Throwable t) {
                                        // A failure of either request shows a network toast and
                                        // moves to SHOULD_CLOSE, which puts the open button back.
                                        BlackBackgroundToast.showToast(context,"网络异常，请连接网络后重试",0);
                                        type=SHOULD_CLOSE;
                                        changeUI();
                                    }
                                });
                    }

                    @Override public void reciverTooMuch(
                            Call<TaskConditionComplete> call
                            , Response<TaskConditionComplete> response) {
                        super.reciverTooMuch(call, response);
                        // Ignored once type is SHOULD_SUCESS or above, so a finished result is not
                        // replaced.
                        if(type<SHOULD_SUCESS) {
                            gifView.setMovieResource(R.drawable.gif_newuser_open,new AnimationListener() {
                                @Override public void onAnimationEnd() {
                                    type = SHOULD_NO;
                                    titleTop2.setText("此手机领取次数过多");
                                    titleTop2.setTextColor(ContextCompat.getColor(context,R.color.color_333333));
                                    titleSecond2.setVisibility(View.GONE);
                                    changeUI();
                                }
                            });
                        }
                    }

                    @Override public void isReciverd(
                            Call<TaskConditionComplete> call
                            , Response<TaskConditionComplete> response) {
                        super.isReciverd(call, response);
                        if(type<SHOULD_SUCESS) {
                            gifView.setMovieResource(R.drawable.gif_newuser_open,new AnimationListener() {
                                @Override public void onAnimationEnd() {
                                    type = SHOULD_NO;
                                    changeUI();
                                }
                            });
                            // For an already claimed reward, the task is also marked complete
                            // locally, as after a successful claim.
                            TaskTrackList.complete(bean.getTask_id());
                        }
                    }

                    @Override public void noLogin(
                            Call<TaskConditionComplete> call
                            , Response<TaskConditionComplete> response) {
                        super.noLogin(call, response);
                        // The server reports no login even though the local check passed, so the
                        // login prompt is shown the same way.
                        type=SHOULD_LOGIN;
                        changeUI();
                    }
                }, new CallBackFailListener() {
                    @Override public void callBackFailListener(
                            Call call
                            , Throwable t) {
                        BlackBackgroundToast.showToast(context,"网络异常，请连接网络后重试",0);
                        type=SHOULD_CLOSE;
                        changeUI();
                    }
                });
            }

        }
    }


    /**
     * Runs super first, then stops the spinner if it ever started, so a running rotation does not
     * outlive the dialog.
     */
    @Override
    public void cancel() {
        super.cancel();
        if(anim!=null&&anim.hasStarted()){
            anim.cancel();
            anim=null;
        }
    }

    /**
     * Same cleanup as cancel(), for the dismiss path.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        if(anim!=null&&anim.hasStarted()){
            anim.cancel();
            anim=null;
        }
    }
}
