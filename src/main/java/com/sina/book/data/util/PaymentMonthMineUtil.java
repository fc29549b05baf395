/*
 * Keeps one shared record of the user's monthly subscriptions and uses it to decide whether a
 * book's suite may be read or downloaded. It holds two lists: one filled from the server by
 * reqPaymentMonth through setList and setCount, and one restored by readPaymentMonthFromFile from
 * a Base64-encoded local file. openPaymentMonth shows a confirm dialog, requestPaymentMonth sends
 * the purchase, and showDialog then either notifies the data-change listener or opens the recharge
 * screen. savePaymentMonthToFile writes only when the clock is later than mLocalNow, the time of
 * the last read; before any read mLocalNow is zero, so that check passes.
 */
package com.sina.book.data.util;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Toast;

import com.sina.book.R;
import com.sina.book.base.BaseApp;
import com.sina.book.control.ITaskFinishListener;
import com.sina.book.control.RequestTask;
import com.sina.book.control.TaskParams;
import com.sina.book.control.TaskResult;
import com.sina.book.data.Book;
import com.sina.book.data.ConstantData;
import com.sina.book.data.PaymentMonthDetail;
import com.sina.book.data.PaymentMonthMine;
import com.sina.book.data.PaymentMonthMineResult;
import com.sina.book.data.PaymentMonthPurchased;
import com.sina.book.parser.PaymentMonthMineParser;
import com.sina.book.parser.PaymentMonthPurchasedParser;
import com.sina.book.base.BaseActivity;
import com.sina.book.ui.RechargeFirstActivity;
import com.sina.book.ui.view.CommonDialog;
import android.util.Base64;
import com.sina.book.util.HttpUtil;
import com.sina.book.util.LoginUtil;
import com.sina.book.util.StorageUtil;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.htmlcleaner.Utils;

public class PaymentMonthMineUtil {
    /**
     * Appended to the directory from StorageUtil.getDirByType; clear, savePaymentMonthToFile and
     * readPaymentMonthFromFile all build the same path from it.
     */
    private static final String PAYMENT_MONTH_FILE_NAME = "/readerSetting.set";
    /**
     * The open-state value compared with getPayOpen on list entries, purchase results and detail
     * items; any other value counts as not open.
     */
    private static final String IS_BUY = "Y";
    /**
     * Purchase request in flight; while it is non-null, openPaymentMonth shows a toast instead of
     * a second dialog, and every finish path sets it back to null.
     */
    private RequestTask mRequestTask;
    /**
     * Subscription-list request in flight; while it is non-null, reqPaymentMonth does not start
     * another.
     */
    private RequestTask mReqPaymentTask;
    private List<PaymentMonthMine> mPaymentMonthMineList = new ArrayList<PaymentMonthMine>();
    private IListDataChangeListener mDataChangeListener;
    /**
     * Activity set by openPaymentMonth and used for dialogs, toasts and starting the recharge
     * screen; once release sets it to null, the purchase callback returns without any UI.
     */
    private BaseActivity mContext;
    private String mPayId;
    private static PaymentMonthMineUtil instance;
    /**
     * Set when a purchase comes back open; the dialog button reads it to choose between notifying
     * the listener and opening the recharge screen, then resets it.
     */
    private boolean mIsOpenSuccess;
    /**
     * Count reported by the server; getMorePayId returns 0 whenever it is zero or less.
     */
    private int mCount;
        /**
     * 标志是否已经同步过包月信息，包括同步无权限
     */
    private boolean isAlreadySync = false;
    /**
     * Filled only by readPaymentMonthFromFile; entries here carry no open state, and callers check
     * isLocalVaild instead.
     */
    private List<PaymentMonthMine> mLocalPaymentMonthMineList = new ArrayList<PaymentMonthMine>();
    private long mLocalNow;

    /**
     * Creates the single instance lazily; the second null check inside the lock stops two threads
     * that both passed the first check from each creating one.
     */
    public static PaymentMonthMineUtil getInstance() {
        if (instance == null) {
            synchronized (PaymentMonthMineUtil.class) {
                if (instance == null) {
                    instance = new PaymentMonthMineUtil();
                }
            }
        }
        return instance;
    }

    /**
     * 清理本地包月信息
     */
    public void clear() {
        // Resetting the flag lets reqPaymentMonth fetch again, and deleting the file keeps a later
        // read from restoring the cleared entries.
        isAlreadySync = false;
        mPaymentMonthMineList.clear();
        mLocalPaymentMonthMineList.clear();

        String fileName = StorageUtil.getDirByType(26) + PAYMENT_MONTH_FILE_NAME;
        File f = new File(fileName);
        if (f.exists()) {
            f.delete();
        }
    }

    public void setList(List<PaymentMonthMine> list) {
        // Marks the list as synced even for a null or empty answer, so an empty server result
        // still stops reqPaymentMonth from asking again.
        isAlreadySync = true;
        mPaymentMonthMineList.clear();
        if (list != null && list.size() > 0) {
            mPaymentMonthMineList.addAll(list);
        }
    }

    public void setCount(int count) {
        mCount = count;
    }

    /**
     * <ul>
     * <li>Description: 存在多个订阅时拿到最新的payid判断是否继续开通包月</li>
     * <li>Exception：有订阅且最新的payid没有开通时为继续开通包月</li>
     * @return
     */
    public int getMorePayId() {
        // Returns the highest payId among open entries; for example, with count 2 and entries
        // (3,Y), (7,N), (5,Y) it returns 5, and with no open entry it returns 0.
        if(mCount > 0 && mPaymentMonthMineList.size() > 0) {
            int maxId = 0;
            for(int i = 0; i < mPaymentMonthMineList.size(); i++) {
                PaymentMonthMine item = mPaymentMonthMineList.get(i);
                if(item.getPayOpen().equals(IS_BUY) && maxId <= item.getPayId()) {
                    maxId = item.getPayId();
                }
            }
            return maxId;
        }
        return 0;
    }

    /**
     *<ul>
     * <li>Description: 是否继续包月</li>
     * <li>Exception：有订阅且最新的payid没有开通时为继续开通包月</li>
     *</ul>
     * @return
     */
    public boolean isContinuePaymentMonth() {
        // True when entries exist but getMorePayId gives 0; for example, a single entry (4,N)
        // gives true, as does any non-empty list while mCount is zero.
        return mPaymentMonthMineList.size() > 0 && getMorePayId() == 0;
    }

    /**
     * <ul>
     * <li>Description: 释放引用内存</li>
     * @param context
     */
    public void release(Context context) {
        // Only the activity that was stored can clear it, so an older activity releasing late does
        // not drop a newer one.
        if (context == mContext) {
            mContext = null;
        }
    }

    /**
     *<ul>
     * <li>Description: 开通包月</li>
     *</ul>
     * @param context
     * @param pay_id
     * @param is_continue
     */
    public void openPaymentMonth(BaseActivity context, String pay_id, String is_continue, String price) {
        // Does nothing unless isValidAccessToken returns 0, the value this class treats as logged
        // in.
        if(LoginUtil.isValidAccessToken(BaseApp.appContext) == 0) {
            this.mPayId = pay_id;
            this.mContext = context;
            String title = mContext.getString(R.string.open_month_pay);
            // The message is formatted from the current login balance, the open label and the
            // price.
            String balance = String.format(mContext.getString(R.string.your_balance), LoginUtil.getLoginInfo().getBalance(),
                    mContext.getString(R.string.open), price);

            if (mRequestTask != null) {
                Toast.makeText(mContext, mContext.getString(R.string.purchase_payment_month_attention),
                        Toast.LENGTH_SHORT).show();
            }
            else {
                CommonDialog.show(mContext, title, balance,
                        new CommonDialog.DefaultListener() {
                            @Override
                            public void onRightClick(DialogInterface dialog) {
                                // Reads mPayId when the button is clicked, so a later
                                // openPaymentMonth call made before the click changes which suite
                                // is bought; the balance is re-requested alongside.
                                requestPaymentMonth(mPayId);
                                LoginUtil.reqBalance(BaseApp.appContext);
                            }
                        });
            }
        }
    }

    private void requestPaymentMonth(String pay_id) {
        String url = String.format("http://read.example/interface/c/suite_buy.php?suite_id=%s", pay_id);
        // Login info and device id are appended before the request is built.
        url = ConstantData.addLoginInfoToUrl(url);
        url = ConstantData.addDeviceIdToUrl(url);
        mRequestTask = new RequestTask(new PaymentMonthPurchasedParser());
        TaskParams params = new TaskParams();
        params.put("url", url);
        params.put("httpmethod", "GET");
        mRequestTask.execute(params);
        mRequestTask.setTaskFinishListener(new ITaskFinishListener() {

            @Override
            public void onTaskFinished(TaskResult taskResult) {
                // The activity was released, so the task is dropped quietly to allow a new
                // purchase.
                if (mContext == null) {
                    mRequestTask = null;
                    return;
                }

                // A null result, a non-200 state or a null parsed object all lead to the same
                // retry toast.
                if(taskResult != null && taskResult.stateCode == 200) {
                    PaymentMonthPurchased result = (PaymentMonthPurchased)taskResult.retObj;
                    if (result == null) {
                        Toast.makeText(mContext,
                                mContext.getString(R.string.purchase_payment_month_again),
                                Toast.LENGTH_SHORT).show();
                        mRequestTask = null;
                        return;
                    }
                    String isOpen = result.getPayOpen();
                    // Only the open value counts as success; any other value, including null, is
                    // shown as insufficient balance, and the dialog then leads to the recharge
                    // screen.
                    if (isOpen != null && isOpen.equals(IS_BUY)) {
                        mIsOpenSuccess = true;
                        showDialog(mContext.getString(R.string.note),
                                mContext.getString(R.string.open_payment_month_sucessed));
                    }
                    else {
                        showDialog(mContext.getString(R.string.note), mContext.getString(R.string.balance_not_enough));
                    }
                }
                else {
                    Toast.makeText(mContext, mContext.getString(R.string.purchase_payment_month_again),
                            Toast.LENGTH_SHORT).show();
                }
                // Clearing the in-flight marker lets the next openPaymentMonth show its dialog.
                mRequestTask = null;
            }
        });
    }

    private void showDialog(String title, String msg) {
        CommonDialog.show(mContext, title, msg,
                new CommonDialog.DefaultListener() {

                    @Override
                    public void onRightClick(DialogInterface dialog) {
                        // On success the flag is reset and the listener is told to reload;
                        // otherwise the button opens RechargeFirstActivity.
                        if (mIsOpenSuccess==true) {
                            mIsOpenSuccess = false;
                            notifyDataChanged();
                        }
                        else {
                            Intent intentName = new Intent(mContext, RechargeFirstActivity.class);
                            intentName.setFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                            mContext.startActivity(intentName);
                        }
                    }
                });
    }

    /**
     *<ul>
     * <li>Description: 用户是否开通过包月</li>
     *</ul>
     * @return
     */
    public boolean havePaymentMonth() {
        // True if either list has an entry; server entries count here whether or not they are
        // open.
        return !mPaymentMonthMineList.isEmpty() || !mLocalPaymentMonthMineList.isEmpty();
    }

    /**
     *<ul>
     * <li>Description: 下载按照是否有权限还是包月</li>
     *</ul>
     * @param book
     */
    public void downBecausePaymentMonth(Book book) {
        if (book != null) {
            boolean canBuy = book.getBuyInfo().isHasBuy();
            int buyType = book.getBuyInfo().getBuyType();
            int payType = book.getBuyInfo().getPayType();
            int suiteId = book.getSuiteId();
            // Falls back to the current suiteId when the book has no original suite id above zero.
            int originSuiteId = book.getOriginSuiteId() > 0 ? book.getOriginSuiteId() : suiteId;
            // Books with no suite or with payType 1 are left untouched.
            if (originSuiteId > 0 && payType != 1) {// 有包月信息并且不是纯包月书籍
                // Column rights of buyType 1 clear the suite id, so canRead returns true and the
                // book is not tied to a subscription.
                if (canBuy && buyType == 1) {// 有专栏权限，直接下载
                    book.setSuiteId(0);
                    return;
                }
                if (canBuy && buyType == 2 && payType == 2) {// 含有权限，无需下载
                    book.setSuiteId(originSuiteId);
                    return;
                }
                // An open server entry with payId at least the book's suiteId restores the
                // original id; for example, suiteId 3 and an open entry with payId 5 match.
                for (PaymentMonthMine item : mPaymentMonthMineList) {
                    String isOpen = item.getPayOpen();
                    int payId = item.getPayId();
                    if (isOpen.equals(IS_BUY) && (suiteId <= payId)) {
                        book.setSuiteId(originSuiteId);
                        return;
                    }
                }

                // Local entries count only when isLocalVaild holds, and they use the same at-least
                // comparison.
                for (PaymentMonthMine item : mLocalPaymentMonthMineList) {
                    if (item.isLocalVaild()) {
                        if (suiteId <= item.getPayId()) {
                            book.setSuiteId(originSuiteId);
                            return;
                        }
                    }
                }
                // Without any entitlement the suite id is cleared.
                book.setSuiteId(0);
            }
        }
    }

    /**
     *<ul>
     * <li>Description: 判断是否可以阅读</li>
     *</ul>
     * @param book
     * @return
     */
    public boolean canRead(Book book) {
        // A null book gives false, and a suiteId of zero or less gives true without checking any
        // list.
        if (book != null) {
            int suiteId = book.getSuiteId();
            if (suiteId > 0) {// 有包月信息
                // An open server entry whose payId is at least the suiteId allows reading, for
                // example suiteId 4 with open payId 4 or 6.
                for (PaymentMonthMine item : mPaymentMonthMineList) {
                    String isOpen = item.getPayOpen();
                    int payId = item.getPayId();
                    if (isOpen.equals(IS_BUY) && (suiteId <= payId)) {
                        return true;
                    }
                }

                // Without a server match, a local entry that passes isLocalVaild can still allow
                // reading.
                for (PaymentMonthMine item : mLocalPaymentMonthMineList) {
                    if (item.isLocalVaild()) {
                        if (suiteId <= item.getPayId()) {
                            return true;
                        }
                    }
                }
                return false;
            } else {
                return true;
            }
        } else {
            return false;
        }
    }

    /**
     *<ul>
     * <li>Description: 用户是否有支持包月的权</li>
     *</ul>
     * @param book
     */
    public void checkPaymentMonth(Book book) {
        // Checks only books that have a suite and report a bought suite.
        if (book != null) {
            int suiteId = book.getSuiteId();
            boolean canBuy = book.hasBuySuite();
            if (suiteId > 0 && canBuy) {
                for (PaymentMonthMine item : mPaymentMonthMineList) {
                    String isOpen = item.getPayOpen();
                    int payId = item.getPayId();
                    // Unlike canRead, this needs an exact payId match; for example, suiteId 4
                    // against open payId 6 does not return here.
                    if (isOpen.equals(IS_BUY) && (suiteId == payId)) {
                        return;
                    }
                }
                // Clearing the sync flag removes one of the three guards on reqPaymentMonth.
                isAlreadySync = false;
                reqPaymentMonth();
            }
        }
    }

    /**
     * <ul>
     * <li>Description: 请求包月数据</li>
     * </ul>
     * 
     */
    public void reqPaymentMonth() {
        // Fetches only when the server list is empty, no sync has happened and no fetch is
        // running.
        if (mPaymentMonthMineList.isEmpty() && !isAlreadySync && mReqPaymentTask == null) {
            String reqUrlOrign = ConstantData.URL_SUITE_MY;
            String reqUrl = ConstantData.addLoginInfoToUrl(reqUrlOrign);

            // An unchanged URL means addLoginInfoToUrl added nothing, which is treated as not
            // logged in.
            if (reqUrlOrign.equals(reqUrl)) { // 用户未登录
                return;
            }

            // Returns without touching the flags, so a later call can try again once the network
            // is up.
            if (!HttpUtil.isConnected(BaseApp.appContext)) {
                return;
            }

            mReqPaymentTask = new RequestTask(new PaymentMonthMineParser());
            TaskParams params = new TaskParams();
            params.put("url", reqUrl);
            params.put("httpmethod", "GET");
            mReqPaymentTask.execute(params);
            mReqPaymentTask.setTaskFinishListener(new ITaskFinishListener() {

                @Override
                public void onTaskFinished(TaskResult taskResult) {
                    // On success the list is stored first, which marks the state as synced, then
                    // the count is stored; other results leave both unchanged.
                    if (taskResult.retObj != null && taskResult.stateCode == 200) {
                        PaymentMonthMineResult result = (PaymentMonthMineResult)taskResult.retObj;
                        setList(result.getItem());
                        setCount(result.getCount());
                    }
                    // Clearing the marker lets a later call fetch again.
                    mReqPaymentTask = null;
                }
            });
        }
    }

    /**
     * <ul>
     * <li>Description: 保存包月信息到本地</li>
     * </ul>
     */
    public void savePaymentMonthToFile() {
        // If the clock is not later than the time of the last read, sb stays empty and the method
        // only deletes the file.
        long localNow = System.currentTimeMillis();
        StringBuilder sb = new StringBuilder();
        if (localNow > mLocalNow) {
            // With an empty server list, local entries are rewritten only if no sync has happened;
            // after an empty sync nothing is written, so the file is removed.
            if (mPaymentMonthMineList.isEmpty()) {
                // 可能未登录同步信息，若已经同步则不保存
                if (!isAlreadySync) {
                    for (int i = 0; i < mLocalPaymentMonthMineList.size(); i++) {
                        PaymentMonthMine ele = mLocalPaymentMonthMineList.get(i);
                        // Each line is payId|begin|end|saveTime| and the trailing bar yields no
                        // fifth field, because String.split drops trailing empty strings, so the
                        // reader sees four fields.
                        sb.append(ele.getPayId()).append("|").append(ele.getBeginTime()).append("|")
                                .append(ele.getEndTime()).append("|").append(localNow).append("|");
                        if (i < mLocalPaymentMonthMineList.size() - 1) {
                            sb.append("\n");
                        }
                    }
                }
            } else {
                for (int i = 0; i < mPaymentMonthMineList.size(); i++) {
                    PaymentMonthMine ele = mPaymentMonthMineList.get(i);
                    // Only open server entries are written; closed ones are skipped.
                    if (ele.getPayOpen().equals(IS_BUY)) {
                        sb.append(ele.getPayId()).append("|").append(ele.getBeginTime()).append("|")
                                .append(ele.getEndTime()).append("|").append(localNow).append("|");
                        if (i < mPaymentMonthMineList.size() - 1) {
                            sb.append("\n");
                        }
                    }
                }
            }
        }

        FileOutputStream fos = null;
        try {
            String path = StorageUtil.getDirByType(26) + PAYMENT_MONTH_FILE_NAME;
            File file = new File(path);
            // The old file is removed first, so when there is nothing to write no file remains.
            if (file.exists()) {
                file.delete();
            }

            if (sb.length() > 0) {
                fos = new FileOutputStream(file);
                // Flag 0 is Base64.DEFAULT, which readPaymentMonthFromFile decodes with the same
                // flag.
                byte[] data = Base64.encode(sb.toString().getBytes(), 0);
                fos.write(data);
            }
        } catch (Exception e) {
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                }
            }
        }
    }

    /**
     * <ul>
     * <li>Description: 本地包月信息</li>
     * </ul>
     */
    public void readPaymentMonthFromFile() {
        FileInputStream fis = null;
        boolean fisFlag = false;
        BufferedReader reader = null;
        boolean readerFlag = false;
        // Recorded before reading; savePaymentMonthToFile compares the clock against it.
        mLocalNow = System.currentTimeMillis();
        try {
            String path = StorageUtil.getDirByType(26) + PAYMENT_MONTH_FILE_NAME;
            File file = new File(path);
            if (file.exists()) {
                // Not-logged-in state deletes the file instead of loading it.
                if(LoginUtil.isValidAccessToken(mContext) != 0) {//未登录时删除本地包月信息
                    file.delete();
                    return;
                }
                fis = new FileInputStream(file);
                fisFlag = true;
                // The whole file is read into one string, decoded, and then read back line by
                // line.
                ByteArrayInputStream bis = new ByteArrayInputStream(Base64.decode(HttpUtil.inputStream2String(fis),
                        0));
                fis.close();
                fisFlag = false;
                reader = new BufferedReader(new InputStreamReader(bis));
                readerFlag = true;
                String line;
                while ((line = reader.readLine()) != null) {

                    String[] infos = line.split("\\|");
                    // Lines without exactly four fields, and lines with an empty payId, are
                    // skipped.
                    if (infos.length == 4) {
                        PaymentMonthMine item = new PaymentMonthMine();
                        String payId = infos[0];
                        if(!Utils.isEmptyString(payId)){
                            item.setPayId(Integer.parseInt(payId));
                            item.setBeginTime(infos[1]);
                            item.setEndTime(infos[2]);
                            long locatPre = Long.valueOf(infos[3]);
                            // A save time more than five minutes ahead of the current clock
                            // deletes the file and stops reading; for example, a save time ten
                            // minutes ahead matches, while entries already added stay in the list.
                            if ((mLocalNow + 5 * 60 * 1000) < locatPre) {// 本地时间修改提前5分钟以上认为作弊，删除本地包月信息
                                file.delete();
                                return;
                            }
                            mLocalPaymentMonthMineList.add(item);
                        }
                    }
                }
            }
        } catch (Exception e) {
        } finally {
            // The flags record which stream is still open, so only that one is closed here.
            try {
                if (readerFlag) {
                    reader.close();
                }
                if (fisFlag) {
                    fis.close();
                }
            } catch (IOException e) {
            }
        }
    }

    public void setDataChangeListener(IListDataChangeListener listener) {
        mDataChangeListener = listener;
    }

    /**
     * Does nothing until setDataChangeListener has provided a listener.
     */
    public void notifyDataChanged() {
        if (mDataChangeListener != null) {
            mDataChangeListener.dataChange();
        }
    }

    /**
     *<ul>
     * <li>Description: 判断包月数据是否需要重新刷新，isAlreadySync标志为登录前拉去到的包月书列表，是否需要重新拉去</li>
     *</ul>
     * @param list
     * @return
     */
    public boolean isNeedRefreshPaymentDetail(ArrayList<PaymentMonthDetail> list){
        // A null list gives false; otherwise only open detail items are compared.
        if(list != null) {
            ArrayList<PaymentMonthDetail>havePaymentList = new ArrayList<PaymentMonthDetail>();
            for(PaymentMonthDetail itemDetail:list) {
                if(itemDetail.getPayOpen().equals(IS_BUY)) {
                    havePaymentList.add(itemDetail);
                }
            }
            // Before any sync, refresh is needed if any detail is open or the user is logged in.
            if(!isAlreadySync) {
                return havePaymentList.size() > 0 ? true : LoginUtil.isValidAccessToken(BaseApp.appContext) == 0 ? true : false;
            }else {
                // After a sync, a different number of open items means refresh; with equal counts,
                // matching payIds must have equal open states, for example detail 5 open against a
                // stored entry 5 not open gives true.
                if(havePaymentList.size() != mPaymentMonthMineList.size()) {
                    return true;
                }else {
                    for(int i = 0; i < havePaymentList.size(); i++) {
                        PaymentMonthDetail itemNet = havePaymentList.get(i);
                        for(int j = 0; j < mPaymentMonthMineList.size(); j++) {
                            PaymentMonthMine itemMine = mPaymentMonthMineList.get(j);
                            if(itemNet.getPayId().equals(String.valueOf(itemMine.getPayId()))) {
                                if(!itemNet.getPayOpen().equals(itemMine.getPayOpen())) {
                                    return true;
                                }
                            }
                        }
                    }
                    return false;
                }
            }
        }
        return false;
    }

    /**
     * True only when a stored entry with the same id has a different open state; an id with no
     * stored entry gives false.
     */
    public boolean isNeedRefreshPaymentBooklist(String payId,String payOpen) {
        for(int i = 0; i < mPaymentMonthMineList.size(); i++) {
            PaymentMonthMine itemMine = mPaymentMonthMineList.get(i);
            if(payId.equals(String.valueOf(itemMine.getPayId()))) {
                if(!payOpen.equals(itemMine.getPayOpen())) {
                    return true;
                }
            }
        }

        return false;
    }
}
