/*
 * Hands out one shared instance per model type through static getters, creating each model on
 * first request and keeping it in a private static field for later calls. Each getter checks its
 * own field for null, builds the model with its no-argument constructor when needed, stores it,
 * and returns the stored reference, so repeated calls return the same object. The fields start
 * null and nothing in this class clears them, so a created instance stays for as long as the class
 * stays loaded. No getter calls another and the fields are independent, so getters can be called
 * in any order, and a model whose getter is never called is never built.
 */
package com.sina.book.engine;

import com.sina.book.engine.model.AccountBindModel;
import com.sina.book.engine.model.AddExceptionModel;
import com.sina.book.engine.model.AlarmModel;
import com.sina.book.engine.model.BatchBugModel;
import com.sina.book.engine.model.BookInfoModel;
import com.sina.book.engine.model.BookShelfModel;
import com.sina.book.engine.model.Booklist.BooklistModel;
import com.sina.book.engine.model.CatesModel;
import com.sina.book.engine.model.ChangePhoneNumModel;
import com.sina.book.engine.model.ChapterBatchBuyModel;
import com.sina.book.engine.model.ChapterBatchPrebuyModel;
import com.sina.book.engine.model.ChapterListModel;
import com.sina.book.engine.model.ChapterSingleMode;
import com.sina.book.engine.model.ChapterSinglePriceModel;
import com.sina.book.engine.model.CheckAppVersionModel;
import com.sina.book.engine.model.CheckBookModel;
import com.sina.book.engine.model.CollectlistModel;
import com.sina.book.engine.model.ConfigModel;
import com.sina.book.engine.model.ConsumelogBooksModel;
import com.sina.book.engine.model.ConsumelogChaptersModel;
import com.sina.book.engine.model.ConsumelogPayModel;
import com.sina.book.engine.model.DigestModel;
import com.sina.book.engine.model.DownloadModel;
import com.sina.book.engine.model.FollowModel;
import com.sina.book.engine.model.GetuiModel;
import com.sina.book.engine.model.HandpickModel;
import com.sina.book.engine.model.HistoryModel;
import com.sina.book.engine.model.LoginResultModel;
import com.sina.book.engine.model.MallModel;
import com.sina.book.engine.model.MonthPackModel;
import com.sina.book.engine.model.PayModel;
import com.sina.book.engine.model.RankListModel;
import com.sina.book.engine.model.ReadProcessModel;
import com.sina.book.engine.model.RecommendModel;
import com.sina.book.engine.model.SaveBookModel;
import com.sina.book.engine.model.SendChapterStatiModel;
import com.sina.book.engine.model.ShareModel;
import com.sina.book.engine.model.SignInfoModel;
import com.sina.book.engine.model.SignedModel;
import com.sina.book.engine.model.UpdateUserInfoModel;
import com.sina.book.engine.model.UploadAvatarModel;
import com.sina.book.engine.model.UserAccountModel;
import com.sina.book.engine.model.UserActionModel;
import com.sina.book.engine.model.UserAddressModel;
import com.sina.book.engine.model.UserBindInfoModel;
import com.sina.book.engine.model.UserExceptionModel;
import com.sina.book.engine.model.UserIntegralModel;
import com.sina.book.engine.model.UserLevelModel;
import com.sina.book.engine.model.UserNoticeModel;
import com.sina.book.engine.model.UserVipModel;
import com.sina.book.engine.model.UserinfoModel;
import com.sina.book.engine.model.VerificationCodeModel;
import com.sina.book.engine.model.bookdetail.BookDetailModel;
import com.sina.book.engine.model.bookdetail.BookPermissionModel;
import com.sina.book.engine.model.bookdetail.BookWidgetModel;
import com.sina.book.engine.model.comment.CommentActionModel;
import com.sina.book.engine.model.comment.NetCommentModel;
import com.sina.book.engine.model.read.ReadWidgetModel;
import com.sina.book.engine.model.search.SearchResultModel;
import com.sina.book.engine.model.search.SearchWordModel;
import com.sina.book.engine.model.task.ConditionCompleteModel;
import com.sina.book.engine.model.task.TaskModel;
import com.sina.book.engine.model.task.TaskReciverModel;
import com.sina.book.engine.model.weeklyreadtime.WeeklyReadTimeModel;
import com.sina.book.engine.model.welfare.WelfareListModel;
import com.sina.book.engine.model.welfare.WelfareModel;

/**
 * Only static members are declared here, so an instance of this class would carry no state.
 * Callers use the getters as ModelFactory.getXxx() and need no set-up step first.
 */
public class ModelFactory {
    /**
     * Each field below caches exactly one model and is read and written only by its own getter. A
     * field stays null until that getter first runs, so code in this class must not read a field
     * directly and assume it is set.
     */
    private static UserinfoModel userinfoModel;
    private static UserAccountModel userAccountModel;
    private static ConsumelogBooksModel consumelogBooksModel;
    private static ConsumelogPayModel consumelogPayModel;
    private static ConsumelogChaptersModel consumelogChaptersModel;
    private static SearchWordModel searchWordModel;
    private static SearchResultModel searchResultModel;
    private static ChapterListModel chapterListModel;
    private static ChapterSingleMode chapterSingleMode;
    private static UserActionModel userActionModel;
    private static CheckBookModel checkBookModel;
    private static ChapterSinglePriceModel chapterSinglePriceModel;
    private static CheckAppVersionModel checkAppVersionModel;
    private static AddExceptionModel addExceptionModel;
    /**
     * The field and its getter say wxPay while the stored type is PayModel; getWxPayModel is the
     * only way this class hands out a PayModel.
     */
    private static PayModel wxPayModel;
    private static ReadProcessModel readProcessModel;
    private static SendChapterStatiModel sendChapterStatiModel;
    private static RecommendModel recommendListModel;
    private static SignInfoModel signInfoModel;
    private static SignedModel signedModel;
    private static BookInfoModel bookInfoModel;
    private static LoginResultModel loginResultModel;
    private static GetuiModel getuiModel;
    private static VerificationCodeModel verificationCodeModel;
    private static AccountBindModel accountBindModel;
    /**
     * This field's name drops the Model suffix of its type; its getter, getUserBindInfo, follows
     * the field name and not the type name.
     */
    private static UserBindInfoModel userBindInfo;
    private static ChangePhoneNumModel changePhoneNumModel;
    private static UpdateUserInfoModel updateUserInfoModel;
    private static UploadAvatarModel uploadAvatar;
    private static UserLevelModel userLevelModel;
    private static UserExceptionModel userExceptionModel;
    private static UserVipModel userVipModel;
    private static BatchBugModel batchBugModel;
    private static ChapterBatchPrebuyModel chapterBatchPrebuyModel;
    private static ChapterBatchBuyModel chapterBatchBuyModel;
    private static DownloadModel downloadModel;
    private static UserNoticeModel userNoticeModel;
    private static WelfareModel welfareModel;
    private static WelfareListModel welfareListModel;
    private static BookShelfModel bookShelfModel;
    private static HistoryModel historyModel;
    private static CollectlistModel collectlistModel;
    private static AlarmModel alarmModel;
    /**
     * Some fields carry an s prefix and others do not; the prefix changes nothing, since every
     * field here is private and static in the same way.
     */
    private static NetCommentModel sNetCommentModel;
    private static CommentActionModel commentActionModel;
    private static UserAddressModel userAddressModel;
    private static MallModel mallModel;
    private static UserIntegralModel userIntegralModel;
    private static BooklistModel booklistModel;
    private static ShareModel shareModel;
    private static FollowModel followModel;
    private static DigestModel digestModel;
    private static MonthPackModel monthPackModel;
    private static BookWidgetModel sBookWidgetModel;
    private static BookDetailModel sBookDetailModel;
    private static HandpickModel sHandpickModel;
    private static RankListModel sRankListModel;
    private static ReadWidgetModel readWidgetModel;
    private static WeeklyReadTimeModel weeklyReadTimeModel;
    private static CatesModel catesModel;
    private static ConfigModel configModel;
    private static BookPermissionModel sBookPermissionModel;
    private static TaskModel sTaskModel;
    private static TaskReciverModel taskReciverModel;
    private static ConditionCompleteModel conditionCompleteModel;
    /**
     * Declared last, yet its getter, getSaveBookModel, sits among the sign-in getters; the order
     * of fields and getters in this class has no effect on behaviour.
     */
    private static SaveBookModel saveBookModel;
    /**
     * Worked case: on the first call userinfoModel is null, so a new UserinfoModel, call it A, is
     * built, stored and returned; on the second call the field holds A, the branch is skipped and
     * A is returned again, so getUserinfoModel() == getUserinfoModel() holds.
     */
    public static UserinfoModel getUserinfoModel(){
        // Building only when the field is null is what makes the instance shared; dropping this
        // check would hand each caller a fresh model, and any state kept in the old one would no
        // longer be seen.
        if(userinfoModel == null){
            // The assignment happens only after the constructor returns. If the constructor
            // throws, the exception reaches the caller, the field stays null, and the next call
            // tries to build the model again.
            userinfoModel = new UserinfoModel();
        }
        return  userinfoModel;
    }
    /**
     * Same lazy pattern as getUserinfoModel, over its own field, so building this model has no
     * effect on the user info model or on any other cached instance.
     */
    public static UserAccountModel getUserAccountModel(){
        if (userAccountModel == null){
            userAccountModel = new UserAccountModel();
        }
        return userAccountModel;
    }
    /**
     * The three consume-log getters here each keep a separate field, so fetching one of them
     * neither builds nor reuses the other two.
     */
    public static ConsumelogBooksModel getConsumelogBooksModel(){
        if(consumelogBooksModel == null){
            consumelogBooksModel = new ConsumelogBooksModel();
        }
        return consumelogBooksModel;
    }
    public static ConsumelogPayModel getConsumelogPayModel(){
        if(consumelogPayModel == null){
            consumelogPayModel = new ConsumelogPayModel();
        }
        return consumelogPayModel;
    }
    public static ConsumelogChaptersModel getConsumelogChaptersModel(){
        if(consumelogChaptersModel == null){
            consumelogChaptersModel = new ConsumelogChaptersModel();
        }
        return consumelogChaptersModel;
    }

    /**
     * The search word model and the search result model are cached in separate fields, so each has
     * its own lifetime and its own first construction.
     */
    public static SearchWordModel getSearchWordModel(){
        if(searchWordModel == null){
            searchWordModel = new SearchWordModel();
        }
        return searchWordModel;
    }

    public static SearchResultModel getSearchResultModel(){
        if(searchResultModel == null){
            searchResultModel = new SearchResultModel();
        }
        return searchResultModel;
    }
    public static ChapterListModel getChapterListModel(){
        if(chapterListModel==null){
            chapterListModel = new ChapterListModel();
        }
        return chapterListModel;
    }
    /**
     * The method name matches the type ChapterSingleMode as written, without the Model suffix used
     * by its neighbours.
     */
    public static ChapterSingleMode getChapterSingleMode(){
        if(chapterSingleMode ==null){
            chapterSingleMode = new ChapterSingleMode();
        }
        return chapterSingleMode;
    }
    public static UserActionModel getUserActionModel(){
        if(userActionModel == null ){
            userActionModel = new UserActionModel();
        }
        return userActionModel;
    }
    public static CheckBookModel getCheckBookModel(){
        if(checkBookModel == null){
            checkBookModel = new CheckBookModel();
        }
        return checkBookModel;
    }
    public static ChapterSinglePriceModel getChapterSinglePriceModel(){
        if (chapterSinglePriceModel == null){
            chapterSinglePriceModel = new ChapterSinglePriceModel();
        }
        return chapterSinglePriceModel;
    }
    public static CheckAppVersionModel getCheckAppVersionModel(){
        if(checkAppVersionModel== null){
            checkAppVersionModel = new CheckAppVersionModel();
        }
        return checkAppVersionModel;
    }
    public static AddExceptionModel getAddExceptionModel(){
        if(addExceptionModel == null){
            addExceptionModel = new AddExceptionModel();
        }
        return addExceptionModel;
    }
    /**
     * Callers that fetch a PayModel here share one object; any values a caller sets on it stay
     * visible to the next caller, because the same reference comes back each time.
     */
    public static PayModel getWxPayModel(){
        if(wxPayModel == null){
            wxPayModel = new PayModel();
        }
        return wxPayModel;
    }
    /**
     * The method name starts with a lower-case get followed by a lower-case r, unlike the other
     * getters, so it has to be called by that exact spelling.
     */
    public static ReadProcessModel getreadProcessModel(){
        if(readProcessModel == null){
            readProcessModel = new ReadProcessModel();
        }
        return readProcessModel;
    }
    /**
     * This accessor has no get prefix and carries the same name as the field it returns; inside
     * the method the bare name refers to the static field, and it builds the model lazily like the
     * others.
     */
    public static SendChapterStatiModel sendChapterStatiModel(){
        if(sendChapterStatiModel == null){
            sendChapterStatiModel = new SendChapterStatiModel();
        }
        return sendChapterStatiModel;
    }
    public static RecommendModel getRecommendListModel(){
        if(recommendListModel == null){
            recommendListModel = new RecommendModel();
        }
        return recommendListModel;
    }
    public static SignInfoModel getSignInfoModel(){
        if(signInfoModel == null){
            signInfoModel = new SignInfoModel();
        }
        return signInfoModel;
    }
    public static SignedModel getSignedModel(){
        if(signedModel == null){
            signedModel = new SignedModel();
        }
        return signedModel;
    }
    /**
     * Placed here, away from its field declaration, but it uses the same null check, so the
     * SaveBookModel is built on first call and reused after that.
     */
    public static SaveBookModel getSaveBookModel(){
        if(saveBookModel == null){
            saveBookModel = new SaveBookModel();
        }
        return saveBookModel;
    }
    public static BookInfoModel getBookInfoModel(){
        if(bookInfoModel == null){
            bookInfoModel = new BookInfoModel();
        }
        return bookInfoModel;
    }
    public static LoginResultModel getLoginResultModel(){
        if(loginResultModel== null){
            loginResultModel = new LoginResultModel();
        }
        return loginResultModel;
    }


    public static GetuiModel getGetuiModel(){
        if(getuiModel ==null){
            getuiModel= new GetuiModel();
        }
        return getuiModel;
    }
    public static VerificationCodeModel getVerificationCodeModel(){
        if(verificationCodeModel ==null){
            verificationCodeModel = new VerificationCodeModel();
        }
        return verificationCodeModel;
    }

    public static AccountBindModel getAccountBindModel(){
        if (accountBindModel ==null){
            accountBindModel = new AccountBindModel();
        }
        return accountBindModel;
    }

    /**
     * Returns the cached UserBindInfoModel; the extra indentation before return is layout only and
     * does not change the control flow.
     */
    public static UserBindInfoModel getUserBindInfo(){
        if(userBindInfo ==null){
            userBindInfo = new UserBindInfoModel();
        }
            return userBindInfo;
    }
    public static ChangePhoneNumModel getChangePhoneNumModel(){
        if(changePhoneNumModel==null){
            changePhoneNumModel = new ChangePhoneNumModel();
        }
        return  changePhoneNumModel;
    }
    public static UpdateUserInfoModel getUpdateUserInfoModel(){
        if(updateUserInfoModel ==null){
            updateUserInfoModel = new UpdateUserInfoModel();
        }
        return updateUserInfoModel;
    }

    /**
     * Named after the field and not the UploadAvatarModel type; the blank line inside the if block
     * has no effect on the result.
     */
    public static UploadAvatarModel getUploadAvatar(){
        if(uploadAvatar ==null){
            uploadAvatar =  new UploadAvatarModel();

        }
        return  uploadAvatar;
    }
    /**
     * The getters from here through getUserVip are named after the role and drop the Model suffix,
     * yet each still returns its single cached model instance.
     */
    public static UserLevelModel getUserLevel(){
        if(userLevelModel ==null){
            userLevelModel = new UserLevelModel();
        }
        return userLevelModel;
    }
    public static UserExceptionModel getUserException(){
        if(userExceptionModel==null){
            userExceptionModel = new UserExceptionModel();
        }
        return  userExceptionModel;
    }
    public static UserVipModel getUserVip(){
        if(userVipModel==null){
            userVipModel = new UserVipModel();
        }
        return userVipModel;
    }
    /**
     * The method name spells the batch model as written, and the getter returns the BatchBugModel
     * held in batchBugModel.
     */
    public static BatchBugModel getBatchBugModel(){
        if(batchBugModel ==null){
            batchBugModel = new BatchBugModel();
        }
        return batchBugModel;
    }
    /**
     * The pre-buy and buy models for chapter batches are cached in separate fields, so each getter
     * builds its own model, and calling one getter never builds the other model.
     */
    public static ChapterBatchPrebuyModel getChapterBatchPrebuyModel(){
        if(chapterBatchPrebuyModel ==null){
            chapterBatchPrebuyModel = new ChapterBatchPrebuyModel();

        }
        return chapterBatchPrebuyModel;
    }
    public static ChapterBatchBuyModel getChapterBatchBuyModel(){
        if(chapterBatchBuyModel==null){
            chapterBatchBuyModel = new ChapterBatchBuyModel();
        }
        return chapterBatchBuyModel;
    }
    /**
     * The extra spaces before the assignment are layout only; the model is still built once and
     * then reused.
     */
    public static DownloadModel getDownloadModel(){
        if(downloadModel==null){
            downloadModel   = new DownloadModel();
        }
        return downloadModel;
    }

    public static UserNoticeModel getUserNotice() {
        if (userNoticeModel ==null){
            userNoticeModel = new UserNoticeModel();
        }
        return userNoticeModel;
    }

    public static WelfareModel getWelfareModel(){
        if(welfareModel == null){
            welfareModel = new WelfareModel();
        }
        return welfareModel;
    }
    public static WelfareListModel getWelfareListModel(){
        if(welfareListModel == null){
            welfareListModel = new WelfareListModel();
        }
        return welfareListModel;
    }
    public static BookShelfModel getBookShelfModel(){
        if(bookShelfModel == null){
            bookShelfModel = new BookShelfModel();
        }
        return bookShelfModel;
    }
    public static HistoryModel getHistoryModel(){
        if(historyModel == null){
            historyModel = new  HistoryModel();
        }
        return historyModel;
    }
    /**
     * The field is named sTaskModel while the getter is getTaskModel; the three task getters in
     * this group keep three separate cached instances.
     */
    public static TaskModel getTaskModel(){
        if(sTaskModel == null){
            sTaskModel = new  TaskModel();
        }
        return sTaskModel;
    }
    public static TaskReciverModel getTaskReciverModel(){
        if(taskReciverModel == null){
            taskReciverModel = new TaskReciverModel();
        }
        return taskReciverModel;
    }
    public static ConditionCompleteModel getConditionCompleteModel(){
        if(conditionCompleteModel == null){
            conditionCompleteModel = new ConditionCompleteModel();
        }
        return conditionCompleteModel;
    }
    public static CollectlistModel getCollectlistModel(){
        if(collectlistModel == null){
            collectlistModel = new CollectlistModel();
        }
        return collectlistModel;
    }

    public static AlarmModel getAlarmModel(){
        if(alarmModel==null){
           alarmModel = new AlarmModel();
        }
        return alarmModel;
    }

    /**
     * The blank line before return is layout only; every call after the first returns the instance
     * stored in sNetCommentModel.
     */
    public static NetCommentModel getNetCommentModel() {
        if (sNetCommentModel == null) {
            sNetCommentModel = new NetCommentModel();
        }

        return sNetCommentModel;
    }

    public static CommentActionModel getCommentActionModel() {
        if (commentActionModel == null) {
            commentActionModel = new CommentActionModel();
        }

        return commentActionModel;
    }
    public static UserAddressModel getUserAddressModel(){
        if(userAddressModel== null){
            userAddressModel = new UserAddressModel();
        }
        return userAddressModel;
    }

    public static MallModel getMallModel(){
        if(mallModel==null){
            mallModel = new MallModel();
        }
        return mallModel;
    }
    public static UserIntegralModel getUserIntegralModel(){
        if(userIntegralModel==null){
            userIntegralModel = new UserIntegralModel();
        }
        return userIntegralModel;
    }

    /**
     * BooklistModel comes from the Booklist subpackage, but it is cached and returned in the same
     * way as the models imported from the main model package.
     */
    public static BooklistModel getBooklistModel() {
        if(booklistModel==null){
            booklistModel = new BooklistModel();
        }
        return booklistModel;
    }

    public static ShareModel getShareModel(){
        if(shareModel==null){
            shareModel = new ShareModel();
        }
        return shareModel;
    }

    /**
     * The if statement has no braces, so only the single assignment after it is conditional; a
     * second statement added under it without braces would run on every call.
     */
    public static FollowModel getFollowModel(){
        if(followModel==null)
            followModel = new FollowModel();
        return followModel;
    }

    public static DigestModel getDigestModel(){
        if(digestModel ==null){
            digestModel =  new DigestModel();
        }
        return digestModel;
    }

    public static MonthPackModel getMonthPackModel(){
        if(monthPackModel==null){
            monthPackModel =  new MonthPackModel();
        }
        return monthPackModel;
    }

    /**
     * The book widget, book detail and book permission models all come from the bookdetail
     * package, yet each is cached in its own s-prefixed field and built on its own.
     */
    public static BookWidgetModel getBookWidgetModel() {
        if (sBookWidgetModel == null) {
            sBookWidgetModel = new BookWidgetModel();
        }
        return sBookWidgetModel;
    }

    public static BookDetailModel getBookDetailModel(){
        if(sBookDetailModel==null){
            sBookDetailModel = new BookDetailModel();
        }
        return  sBookDetailModel;
    }

    public static HandpickModel getHandpickModel(){
        if(sHandpickModel==null){
            sHandpickModel = new HandpickModel();
        }
        return sHandpickModel;
    }
    public static RankListModel getRankListModel(){
        if(sRankListModel==null){
            sRankListModel =new RankListModel();
        }
        return sRankListModel;
    }
    /**
     * Built on first call like the rest. The read widget model has no dependence on the book
     * widget model cached above, since neither getter touches the other's field.
     */
    public static ReadWidgetModel getReadWidgetModel() {
        if(readWidgetModel==null){
            readWidgetModel = new ReadWidgetModel();
        }
        return readWidgetModel;
    }

    /**
     * The missing space before new is layout only; the getter builds the WeeklyReadTimeModel once
     * and returns that same instance on every later call.
     */
    public static WeeklyReadTimeModel getWeeklyReadTimeModel(){
        if(weeklyReadTimeModel==null){
            weeklyReadTimeModel =new WeeklyReadTimeModel();
        }
        return weeklyReadTimeModel;
    }
    public static CatesModel getCatesModel(){
        if(catesModel==null){
            catesModel =new CatesModel();
        }
        return catesModel;
    }

    /**
     * The ConfigModel is built lazily only when first requested, so nothing in this class prepares
     * configuration ahead of that first call.
     */
    public static ConfigModel getConfigModel() {
        if (configModel == null) {
            configModel = new ConfigModel();
        }
        return configModel;
    }
    /**
     * The last getter in the class follows the same rule as the rest: a null field leads to
     * construction, and a non-null field is returned as it is.
     */
    public static BookPermissionModel getBookPermissionModel() {
        if(sBookPermissionModel == null) {
            sBookPermissionModel = new BookPermissionModel();
        }
        return sBookPermissionModel;
    }

}
