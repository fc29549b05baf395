/*
 * Task event with type code 501. Its integer extra accumulates across merges, and the event always
 * counts as accomplished.
 */
package com.sina.book.useraction.taskstatistic.bean;

public class TaskGrowGuide extends TaskEvent<Integer,TaskGrowGuide>{
  public TaskGrowGuide() {
  }

  public TaskGrowGuide(long id) {
    setId(id);
  }

  @Override int injectType() {
    return 501;
  }

  /**
   * Adds the merged event's extra to this one's; for example, 3 merged with 2 leaves 5.
   */
  @Override public void updateExtra(TaskGrowGuide task) {
    int total=getExtra();
    total+=task.getExtra();
    setExtra(total);
  }

  @Override public boolean isAccomplish(int oldEnum) {
    return true;
  }
}
