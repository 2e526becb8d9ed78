/*
 * Callback with a single method that receives an int star count.
 */
package com.wi.guiddoo.feedbackrating;

public interface NegativeReviewListener {
    void onNegativeReview(int stars);
}
