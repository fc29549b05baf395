/*
 * Per-user task event with type code 503. Its integer extra is pinned to zero by both constructors
 * and by every merge.
 */
package com.sina.book.useraction.taskstatistic.bean;

public class TaskGrowTTS extends TaskEvent<Integer,TaskGrowTTS>{
  @Override int injectType() {
    return 503;
  }

  public TaskGrowTTS(String uid) {
    setUid(uid);
    setExtra(0);
  }

  public TaskGrowTTS(long id, String uid) {
    setId(id);
    setUid(uid);
    setExtra(0);
  }

  @Override public void updateExtra(TaskGrowTTS task) {
    setExtra(0);
  }

  @Override public boolean isAccomplish(int oldEnum) {
    return true;
  }

}
