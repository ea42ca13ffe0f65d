package com.selbelor.base.finance.service;

public interface LetterTimeService {
}
