/*
 * Parcelable metric record of a key and an integer value, implemented by the AutoParcel-generated
 * AutoParcel_ParcelMetricData and built through its Builder. The static factories convert the
 * messaging metric types into it so it can be sent to the service.
 */
package com.valsavio.android.ue4;

import android.os.Parcelable;

import auto.parcel.AutoParcel;

import com.valsavio.android.games.messaging.handlers.CountMetricData;
import com.valsavio.android.games.messaging.handlers.MetricData;
import com.valsavio.android.metrics.IMetricContext;
import com.valsavio.android.util.Guard;

@AutoParcel
public abstract class ParcelMetricData
    implements Parcelable
{
    public abstract String key();

    public abstract int value();

    public static ParcelMetricData.Builder builder()
    {
        return new AutoParcel_ParcelMetricData.Builder();
    }

    /**
     * Only this factory validates the key; the from overloads copy whatever key the source
     * returns.
     */
    public static ParcelMetricData create(String key)
    {
        Guard.againstNullOrEmpty(key, "key");
        return ParcelMetricData.builder().key(key).value(0).build();
    }

    public static ParcelMetricData from(MetricData data)
    {
        // MetricData carries no count, so the value is fixed at 0.
        return ParcelMetricData.builder().key(data.getKey()).value(0).build();
    }

    public static ParcelMetricData from(CountMetricData data)
    {
        return ParcelMetricData.builder().key(data.getKey()).value(data.getCount()).build();
    }

    public static ParcelMetricData from(IMetricContext context)
    {
        return ParcelMetricData.builder().key(context.getKeyFormat()).value(context.getValue()).build();
    }

    @AutoParcel.Builder
    public abstract static class Builder
    {
        public abstract Builder value(int value);

        public abstract Builder key(String key);

        public abstract ParcelMetricData build();

    }
}
