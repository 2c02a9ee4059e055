/*
 * Unchecked base exception for Beam failures. Because it extends RuntimeException, it can leave
 * methods that declare no throws clause.
 */
package com.valsavio.android.beam;

/**
 * Base exception for Beam errors.
 *
 */
public class BeamException extends RuntimeException
{
   public BeamException( String message )              { super( message ); }
   public BeamException( String message, Throwable t ) { super( message, t ); }
   public BeamException( Throwable t )                 { super( t ); }
}
