/*
 * Computes the percentage of a URL metric's requests that failed.
 */
package com.valsavio.android.beam;

import com.valsavio.android.util.Guard;

import javax.annotation.Nonnull;

public final class UrlMetrics
{
	private UrlMetrics()
	{
	}
	
	public static float calculateErrorPercentage(@Nonnull final IUrlMetric urlMetric)
	{
		Guard.againstNull(urlMetric, "metric");
		
		final int successfulRequests = urlMetric.getSuccess();
		final int unsuccessfulRequests = urlMetric.getFailure();
		
		// With no requests this returns 0 instead of dividing by zero; 1 success and 3 failures
		// gives 3 / 4 * 100 = 75.
		return (successfulRequests == 0 && unsuccessfulRequests == 0)
				? 0 
				: ((float) unsuccessfulRequests / (successfulRequests + unsuccessfulRequests)) * 100;
	}
}
