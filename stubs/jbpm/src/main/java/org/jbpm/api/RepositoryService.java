/*
 * Stand-in for the jBPM 4 workflow engine, which no package registry serves: only the members
 * that com.lantavio.common.jbpm.JbpmFacade calls, written from those calls.
 */
package org.jbpm.api;

/**
 * Deploys process definitions.
 */
public interface RepositoryService {

    NewDeployment createDeployment();
}
