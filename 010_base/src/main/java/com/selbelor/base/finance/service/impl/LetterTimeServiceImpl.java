package com.selbelor.base.finance.service.impl;

import com.selbelor.base.finance.service.LetterTimeService;

import org.springframework.stereotype.Service;

@Service
public class LetterTimeServiceImpl implements LetterTimeService {

	@Override
	public void createLetter() {
		throw new UnsupportedOperationException("TODO finance");
	}
}
