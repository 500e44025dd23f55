package com.velvilia.pubserver.comet.renderer;

/**
 * How the rendering server runs a job. A job answers each flag with a value of the flag's type, or
 * null for the default (false, 0).
 */
public enum JobExecutionFlag {
  /** Boolean: close the document when the job has finished. */
  DOCUMENT_MUST_BE_CLOSED,
  /** Boolean: the document must exist for the job to start. */
  DOCUMENT_MUST_EXIST,
  /** Boolean: recreate the document from an empty template before the job starts. */
  DOCUMENT_RECREATE_BEFORE,
  /** Boolean: open the document before the job starts. */
  DOCUMENT_OPEN_BEFORE,
  /** Boolean: restore the document from its backup when the job fails. */
  DOCUMENT_RESTORE_ON_FAILURE,
  /** Boolean: wait for busy documents instead of failing. */
  ALLOW_WAITING,
  /** Long: the longest time to wait, in milliseconds. */
  WAIT_MAX_TIME,
  /** Integer: how often a failed job is tried. */
  RETRY_TIMES,
  /** Boolean: run a publication job once per document instead of once for all. */
  PARTITION_JOB
}
