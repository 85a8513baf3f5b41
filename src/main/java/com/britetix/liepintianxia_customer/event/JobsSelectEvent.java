/*
 * An event carrying a selected job's id and name as Strings. Both are null until their setters
 * run.
 */
package com.britetix.liepintianxia_customer.event;

public class JobsSelectEvent {
    private String jobId;
    private String jobName;

    public String getJobId() {
        return jobId;
    }

    public void setJobId(String jobId) {
        this.jobId = jobId;
    }

    public String getJobName() {
        return jobName;
    }

    public void setJobName(String jobName) {
        this.jobName = jobName;
    }
}
