/*
 * Mutable holder for two string identifiers, a job owner id and a job id, each with a getter and a
 * setter; both stay null until set.
 */
package com.britetix.liepintianxia_customer.event;

public class PostCVEvent {
    /**
     * 企业id
     */
    private String jobOwnId;

    public String getJobId() {
        return jobId;
    }

    public void setJobId(String jobId) {
        this.jobId = jobId;
    }

    public String getJobOwnId() {
        return jobOwnId;
    }

    public void setJobOwnId(String jobOwnId) {
        this.jobOwnId = jobOwnId;
    }

    /**
     * 职位id
     */
    private String jobId;

}
