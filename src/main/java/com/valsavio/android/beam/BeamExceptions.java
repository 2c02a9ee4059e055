/*
 * Turns any throwable into a BeamException. One that already is a BeamException is returned
 * unchanged, and anything else becomes the cause of a new BeamDownloadException.
 */
package com.valsavio.android.beam;

/**
 * Beam exception handling.
 *
 */
public final class BeamExceptions
{
   private BeamExceptions(){}

   public static BeamException wrap( Throwable throwable )
   {
      return ( throwable instanceof BeamException ?
         (BeamException) throwable : new BeamDownloadException( throwable ));
   }
}
