/*
 * A HashSet whose elements added through the timed add drop out after a delay. Each such element
 * keeps a cancellation token in mFutureTaskMap. Re-adding an element replaces its token, and
 * remove cancels it, all under the set's lock.
 */
package com.valsavio.android.raptor.disco.push;

import bolts.CancellationToken;
import bolts.CancellationTokenSource;
import bolts.Continuation;
import bolts.Task;

import java.io.Serializable;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class ExpirySet<E extends Serializable> extends HashSet<E>
{
    private Map<E, CancellationTokenSource> mFutureTaskMap = new HashMap<>();

    @SuppressWarnings( "unchecked" )
    public synchronized boolean add( final E element, long time, final TimeUnit timeUnit )
    {
        CancellationTokenSource cts = new CancellationTokenSource();
        // Re-adding cancels the older timer, so the latest timeout wins. For example, an element
        // added for 5 s and then again 3 s later for 10 s leaves at 13 s.
        CancellationTokenSource previous = mFutureTaskMap.put( element, cts );
        if( previous != null )
        {
            previous.cancel();
        }
        final CancellationToken ct = cts.getToken();
        Task.delay( timeUnit.toMillis( time ), ct ).onSuccess( new Continuation()
        {
            @Override
            public Void then( Task task ) throws Exception
            {
                synchronized( ExpirySet.this )
                {
                    // The token check skips a timer that was replaced or removed. A null element
                    // is never expired.
                    if( element != null && !ct.isCancellationRequested() && ExpirySet.this.contains( element ) )
                    {
                        // The map entry is dropped first, so the remove call below finds no token
                        // to cancel.
                        if( mFutureTaskMap.containsKey( element ) )
                        {
                            mFutureTaskMap.remove( element );
                        }
                        ExpirySet.this.remove( element );
                    }
                }
                return null;
            }
        } );
        return super.add( element );
    }

    @Override
    public synchronized boolean remove( Object o )
    {
        if( mFutureTaskMap.containsKey( o ) )
        {
            mFutureTaskMap.remove( o ).cancel();
        }
        return super.remove( o );
    }
}
