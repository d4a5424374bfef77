/*
 * Declares the class ResultExtensions with no constructor parameters, members or body.
 */
package com.normerio.network.retrofit

class ResultExtensions
