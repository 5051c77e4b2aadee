/*
 * Stand-in for the jBPM 4 workflow engine, which no package registry serves: only the members
 * that com.lantavio.common.jbpm.JbpmFacade calls, written from those calls.
 */
package org.jbpm.api;

/**
 * A deployment being put together: its process definition files, then deploy.
 */
public interface NewDeployment {

    NewDeployment addResourceFromClasspath(String resourceName);

    /**
     * Deploys the definitions and returns the id of the deployment.
     */
    String deploy();
}
