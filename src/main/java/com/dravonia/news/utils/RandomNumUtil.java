package com.dravonia.news.utils;

public class RandomNumUtil {
    /**
     * 用 Math.random() 生成 [begin, end) 范围内的随机整数（小数部分直接截断）
     *
     * @param begin
     * @param end
     * @return
     */
    public static int getRadomInt(int begin, int end) {
        double rand = Math.random();
        return (int) (rand * (end - begin) + begin);
    }
}
