package com.google.chuanshanjia_utils;

/**
 * The same reward channel as com.google.utils.RewardUtils, under the name this package's callers use.
 */
public class RewardUtils extends com.google.utils.RewardUtils {
}
