/*
 * Per-user task event with type code 502. Its integer extra is always zero: both constructors set
 * it to 0, and merging another event resets it to 0.
 */
package com.sina.book.useraction.taskstatistic.bean;

public class TaskGrowFeedback extends TaskEvent<Integer,TaskGrowFeedback>{
  @Override int injectType() {
    return 502;
  }

  public TaskGrowFeedback(String uid) {
    setUid(uid);
    setExtra(0);
  }

  public TaskGrowFeedback(long id, String uid) {
    setId(id);
    setUid(uid);
    setExtra(0);
  }

  @Override public void updateExtra(TaskGrowFeedback task) {
    setExtra(0);
  }

  @Override public boolean isAccomplish(int oldEnum) {
    return true;
  }
}
