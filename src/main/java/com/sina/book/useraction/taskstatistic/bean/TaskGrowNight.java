/*
 * Per-user task event with type code 504. Its integer extra is pinned to zero by both constructors
 * and by every merge.
 */
package com.sina.book.useraction.taskstatistic.bean;

public class TaskGrowNight extends TaskEvent<Integer,TaskGrowNight>{
  @Override int injectType() {
    return 504;
  }

  public TaskGrowNight(String uid) {
    setUid(uid);
    setExtra(0);
  }

  public TaskGrowNight(long id, String uid) {
    setId(id);
    setUid(uid);
    setExtra(0);
  }

  @Override public void updateExtra(TaskGrowNight task) {
    setExtra(0);
  }

  @Override public boolean isAccomplish(int oldEnum) {
    return true;
  }
}
