/*
 * AspectJ aspect that wraps each method annotated with BehaviorTrace. The pointcut selects those
 * methods, and the around advice runs the original only when NetUtil reports a network on
 * GlobalParams.context. Without a network it logs, shows a message and returns null instead of
 * calling the method.
 */
package com.talrivel.model;

import com.talrivel.annotation.BehaviorTrace;
import com.talrivel.utils.ConstantUtils;
import com.talrivel.utils.GlobalParams;
import com.talrivel.utils.Logs;
import com.talrivel.utils.NetUtil;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;
import org.aspectj.lang.reflect.MethodSignature;

import java.lang.reflect.Method;

/**
 * 类描述：网络判断
 */
@Aspect
public class NetModel {

    //1.指定带有注解的方法放到annoBehavior方法上时，产生一个切入点
    @Pointcut("execution(@com.talrivel.annotation.BehaviorTrace * *(..))")
    public void annoBehavior() {
    }


    @Around("annoBehavior()")
    public Object dealPoint(ProceedingJoinPoint pjp) throws Throwable {
        //获取注解的方法签名
        MethodSignature signature = (MethodSignature) pjp.getSignature();
        //获取这个方法
        Method method = signature.getMethod();
        //拿到这个方法的注解
        BehaviorTrace behaviorTrace = method.getAnnotation(BehaviorTrace.class);
        //判断网络
        Object result = null;
        if (NetUtil.isHaveNetWork(GlobalParams.context)) {
            Logs.info("执行此方法");

            try {
                // proceed() runs the intercepted method, and its return value is passed back to
                // the caller.
                result = pjp.proceed();
            } catch (Exception e) {

            }
        } else {

            Logs.info("没有网络");
            // The method is never proceeded on this branch, so the caller receives the initial
            // null result.
            ConstantUtils.showMsg(GlobalParams.context, "网络异常");
        }

        return result;
    }


}
