// Stand-in for the GDT ads SDK (com.qq.e): what an express ad view shows.
package com.qq.e.comm.pi;

public interface AdData {
    /** 2 is a video ad. */
    int getAdPatternType();
}
