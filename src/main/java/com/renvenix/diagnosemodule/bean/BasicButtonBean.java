/*
 * Holds one button the engine asks a screen to show as plain serializable state: its title, task
 * id, count and position, each set through its own setter.
 */
package com.renvenix.diagnosemodule.bean;

/**
 * A button the engine asks a screen to show.
 */
public class BasicButtonBean extends BasicBean {
	private static final long serialVersionUID = 1L;
	private String title;
	/**
	 * Ints start at 0 until their setters run.
	 */
	private int task_id;
	private int cnts;
	private int postion;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getTask_id() {
		return task_id;
	}

	public void setTask_id(int task_id) {
		this.task_id = task_id;
	}

	public int getCnts() {
		return cnts;
	}

	public void setCnts(int cnts) {
		this.cnts = cnts;
	}

	public void setPostion(int postion) {
		this.postion = postion;
	}
}
