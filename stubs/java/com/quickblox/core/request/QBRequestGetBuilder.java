/* Stand-in for the QuickBlox Android SDK (not served on Maven Central): the paging and sort order
   of a list request, read by the in-process server. */
package com.quickblox.core.request;

public class QBRequestGetBuilder {

    private int skip;
    private int limit = 100;
    private String sortDescField;

    public void setSkip(int skip) {
        this.skip = skip;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public void sortDesc(String field) {
        sortDescField = field;
    }

    public int getSkip() {
        return skip;
    }

    public int getLimit() {
        return limit;
    }

    public String getSortDescField() {
        return sortDescField;
    }
}
