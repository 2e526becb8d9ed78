/*
 * Callback with a single method that receives an int star count.
 */
package com.wi.guiddoo.feedbackrating;

public interface ReviewListener {
    void onReview(int stars);
}
