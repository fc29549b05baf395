/*
 * Task event with type code -1 that ignores merges and always reports itself accomplished.
 */
package com.sina.book.engine.entity.taskbean;

public class TaskBaseBean extends TaskEvent<Integer,TaskBaseBean>{
  public TaskBaseBean() {
  }

  public TaskBaseBean(long id) {
    setId(id);
  }

  @Override int injectType() {
    return -1;
  }

  @Override public void updateExtra(TaskBaseBean task) {

  }

  @Override public boolean isAccomplish(int oldEnum) {
    return true;
  }
}
