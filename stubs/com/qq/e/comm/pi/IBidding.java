// Stand-in for Tencent GDT's IBidding (com.qq.e.comm.pi): tells a bid ad that it won, at which price.
package com.qq.e.comm.pi;

/**
 * Only the win notice here; GDT's IBidding also has sendLossNotification.
 */
public interface IBidding {
    void sendWinNotification(int price);
}
