package com.rennonix.yepin.bean.user.task;

import java.util.List;

/**
 * The last task-search keywords, oldest first, as RecordStore keeps them.
 */
public class SearchRecord {
	private List<String> recordList;

	public List<String> getRecordList() {
		return recordList;
	}

	public void setRecordList(List<String> recordList) {
		this.recordList = recordList;
	}
}
