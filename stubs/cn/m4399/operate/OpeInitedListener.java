// Stand-in for the 4399 operate SDK (not the real SDK): lets the project's anti-addiction code run.
package cn.m4399.operate;

public interface OpeInitedListener {
    void onInitFinished();
}
